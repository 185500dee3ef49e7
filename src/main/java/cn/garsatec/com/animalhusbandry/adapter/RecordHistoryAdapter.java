/*
 * Binds disease reports into history rows that show type, description, sick and dead counts and
 * rates, breeding count, area, whether a diagnosis was made and the review state. The diagnosis
 * and state codes arrive as strings and are mapped to fixed Chinese labels.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.DiseaseReportResponse.DiseaseReport;

import com.base.adapter.ViewHolder;
import com.base.adapter.CommonAdapter;

import java.util.List;

public class RecordHistoryAdapter extends CommonAdapter<DiseaseReport> {
    public RecordHistoryAdapter(Context context, List<DiseaseReport> data) {
        super(context, R.layout.layout_record_history_list, data);
    }

    @Override
    public void convert(ViewHolder holder, DiseaseReport itemEntry, int position) {
        holder.setText(R.id.tv_type_name, itemEntry.type_name);
        holder.setText(R.id.tv_description, itemEntry.description);
        holder.setText(R.id.tv_sick_num, itemEntry.sick_num);
        holder.setText(R.id.tv_deth_num, itemEntry.dead_num);
        holder.setText(R.id.tv_sick_percent, itemEntry.sick_rate);
        holder.setText(R.id.tv_death_percent, itemEntry.dead_rate);
        holder.setText(R.id.tv_feed_num, itemEntry.breed_num);
        holder.setText(R.id.tv_address, itemEntry.merger_name);
        holder.setText(R.id.tv_address, itemEntry.merger_name);

        // Only "1" shows "是"; any other value, null included, shows "否", since "1".equals(null) is
        // false.
        if ("1".equals(itemEntry.diagnosis)) {
            holder.setText(R.id.tv_diagnosis, "是");
        } else {
            holder.setText(R.id.tv_diagnosis, "否");
        }

        // Codes "1", "2" and "3" map to the pending, approved and rejected labels; any other code
        // leaves tv_state unchanged.
        if ("1".equals(itemEntry.state)) {
            holder.setText(R.id.tv_state, "待审核");
        } else if ("2".equals(itemEntry.state)) {
            holder.setText(R.id.tv_state, "审核通过");
        } else if ("3".equals(itemEntry.state)) {
            holder.setText(R.id.tv_state, "审核不通过");
        }
    }
}
