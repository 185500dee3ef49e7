/*
 * Fills layout_organization_detail rows from TrainingItem fields whose names differ from the view
 * ids they land in. For example, name goes to type_name, description to method_name, code to
 * remark, and remark to antibodies.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.TrainingListResponse.TrainingItem;

import java.util.List;

/**
 * 机构内容
 * */
public class OrganizationDetailAdapter extends com.base.adapter.CommonAdapter<TrainingItem> {

    public OrganizationDetailAdapter(Context context, List<TrainingItem> data) {
        super(context, R.layout.layout_organization_detail, data);
    }

    @Override
    public void convert(com.base.adapter.ViewHolder helper, TrainingItem item, int position) {
        helper.setText(R.id.type_name, item.name);
        helper.setText(R.id.sample, item.type);
        helper.setText(R.id.method_name, item.description);
        helper.setText(R.id.remark, item.code);
        helper.setText(R.id.antibodies, item.remark);
        // A zero status or count shows 暂无 (none yet) instead of a number; a status of 120, for
        // example, shows "120".
        if (item.status != 0) {
            helper.setText(R.id.home_price, "" + item.status);
        } else {
            helper.setText(R.id.home_price, "暂无");
        }

        if (item.count != 0) {
            helper.setText(R.id.abroad_price, item.count + "");
        } else {
            helper.setText(R.id.abroad_price, "暂无");
        }
    }
}
