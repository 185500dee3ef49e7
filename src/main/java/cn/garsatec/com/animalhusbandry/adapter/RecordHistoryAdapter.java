package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.DiseaseReportResponse.DiseaseReport;

import com.a.a.b_2;
import com.a.a.c_2;

import java.util.List;

public class RecordHistoryAdapter extends c_2<DiseaseReport> {
    public RecordHistoryAdapter(Context context, List<DiseaseReport> data) {
        super(context, R.layout.layout_record_history_list, data);
    }

    @Override
    public void a(b_2 holder, DiseaseReport itemEntry, int position) {
        holder.a(R.id.tv_type_name, itemEntry.type_name);
        holder.a(R.id.tv_description, itemEntry.description);
        holder.a(R.id.tv_sick_num, itemEntry.sick_num);
        holder.a(R.id.tv_deth_num, itemEntry.dead_num);
        holder.a(R.id.tv_sick_percent, itemEntry.sick_rate);
        holder.a(R.id.tv_death_percent, itemEntry.dead_rate);
        holder.a(R.id.tv_feed_num, itemEntry.breed_num);
        holder.a(R.id.tv_address, itemEntry.merger_name);
        holder.a(R.id.tv_address, itemEntry.merger_name);

        if ("1".equals(itemEntry.diagnosis)) {
            holder.a(R.id.tv_diagnosis, "是");
        } else {
            holder.a(R.id.tv_diagnosis, "否");
        }

        if ("1".equals(itemEntry.state)) {
            holder.a(R.id.tv_state, "待审核");
        } else if ("2".equals(itemEntry.state)) {
            holder.a(R.id.tv_state, "审核通过");
        } else if ("3".equals(itemEntry.state)) {
            holder.a(R.id.tv_state, "审核不通过");
        }
    }
}
