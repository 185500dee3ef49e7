package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.SupplyListResponse.SupplyItem;

import java.util.List;

/**
 * 机构右侧
 * */
public class OrganizationRightAdapter extends com.a.a.c_2<SupplyItem> {

    public OrganizationRightAdapter(Context context, List<SupplyItem> data) {
        super(context, R.layout.layout_organization_right, data);
    }

    @Override
    public void a(com.a.a.b_2 helper, SupplyItem item, int position) {
        helper.a(R.id.tv_organization_name, item.address);
        helper.a(R.id.tv_wechat, item.name);
        helper.a(R.id.tv_tel, item.phone);
        helper.a(R.id.tv_content_name, item.code);
        helper.a(R.id.tv_address, item.remark);
    }
}
