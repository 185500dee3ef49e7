/*
 * Fills layout_organization_right rows from SupplyItem text fields, set as is. The mapping does
 * not follow the names: address goes into tv_organization_name, name into tv_wechat, code into
 * tv_content_name and remark into tv_address.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.SupplyListResponse.SupplyItem;

import java.util.List;

/**
 * 机构右侧
 * */
public class OrganizationRightAdapter extends com.base.adapter.CommonAdapter<SupplyItem> {

    public OrganizationRightAdapter(Context context, List<SupplyItem> data) {
        super(context, R.layout.layout_organization_right, data);
    }

    @Override
    public void convert(com.base.adapter.ViewHolder helper, SupplyItem item, int position) {
        helper.setText(R.id.tv_organization_name, item.address);
        helper.setText(R.id.tv_wechat, item.name);
        helper.setText(R.id.tv_tel, item.phone);
        helper.setText(R.id.tv_content_name, item.code);
        helper.setText(R.id.tv_address, item.remark);
    }
}
