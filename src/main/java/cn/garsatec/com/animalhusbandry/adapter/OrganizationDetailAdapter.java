package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.TrainingListResponse.TrainingItem;

import java.util.List;

/**
 * 机构内容
 * */
public class OrganizationDetailAdapter extends com.a.a.c_2<TrainingItem> {

    public OrganizationDetailAdapter(Context context, List<TrainingItem> data) {
        super(context, R.layout.layout_organization_detail, data);
    }

    @Override
    public void a(com.a.a.b_2 helper, TrainingItem item, int position) {
        helper.a(R.id.type_name, item.name);
        helper.a(R.id.sample, item.type);
        helper.a(R.id.method_name, item.description);
        helper.a(R.id.remark, item.code);
        helper.a(R.id.antibodies, item.remark);
        if (item.status != 0) {
            helper.a(R.id.home_price, "" + item.status);
        } else {
            helper.a(R.id.home_price, "暂无");
        }

        if (item.count != 0) {
            helper.a(R.id.abroad_price, item.count + "");
        } else {
            helper.a(R.id.abroad_price, "暂无");
        }
    }
}
