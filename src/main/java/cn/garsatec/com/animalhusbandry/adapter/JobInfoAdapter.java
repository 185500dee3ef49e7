package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.RecruitResponse.RecruitItem;

import com.a.a.b_2;

import java.util.List;

public class JobInfoAdapter extends com.a.a.c_2<RecruitItem> {

    public JobInfoAdapter(Context context, List data) {
        super(context, R.layout.layout_advertises_info_list, data);
    }

    @Override
    public void a(b_2 holder, RecruitItem recruitItem, int position) {
        if (recruitItem.isAdvertises) {
            holder.a(R.id.tv_position_category, "招聘职位：");
            holder.a(R.id.tv_user_name, recruitItem.recruit_people);
            holder.a(R.id.tv_position, recruitItem.position);
            holder.a(R.id.tv_salary, recruitItem.salary);
            holder.a(R.id.tv_tel, recruitItem.phone);
        } else {
            holder.a(R.id.tv_position_category, "应聘职位：");
            holder.a(R.id.tv_user_name, recruitItem.ask_people);
            holder.a(R.id.tv_position,  recruitItem.ask_position);
            holder.a(R.id.tv_salary, recruitItem.ask_salary);
            holder.a(R.id.tv_tel, recruitItem.phone);
        }
    }
}
