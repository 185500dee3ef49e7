/*
 * Binds recruitment items into rows of one shared layout, filling the same views from either the
 * job-offer fields or the job-seeker fields.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.RecruitResponse.RecruitItem;

import com.base.adapter.ViewHolder;

import java.util.List;

public class JobInfoAdapter extends com.base.adapter.CommonAdapter<RecruitItem> {

    public JobInfoAdapter(Context context, List data) {
        super(context, R.layout.layout_advertises_info_list, data);
    }

    @Override
    public void convert(ViewHolder holder, RecruitItem recruitItem, int position) {
        // isAdvertises picks the offer side, labelled "招聘职位：" with recruiter, position and salary;
        // otherwise the row is labelled "应聘职位：" and filled from the ask_ fields. The phone number
        // comes from the same field in both cases.
        if (recruitItem.isAdvertises) {
            holder.setText(R.id.tv_position_category, "招聘职位：");
            holder.setText(R.id.tv_user_name, recruitItem.recruit_people);
            holder.setText(R.id.tv_position, recruitItem.position);
            holder.setText(R.id.tv_salary, recruitItem.salary);
            holder.setText(R.id.tv_tel, recruitItem.phone);
        } else {
            holder.setText(R.id.tv_position_category, "应聘职位：");
            holder.setText(R.id.tv_user_name, recruitItem.ask_people);
            holder.setText(R.id.tv_position,  recruitItem.ask_position);
            holder.setText(R.id.tv_salary, recruitItem.ask_salary);
            holder.setText(R.id.tv_tel, recruitItem.phone);
        }
    }
}
