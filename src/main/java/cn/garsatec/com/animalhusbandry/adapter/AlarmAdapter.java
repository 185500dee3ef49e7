/*
 * Binds each disease alert to a list row built from the alarm layout, showing a colored flag
 * chosen by the alert's severity code next to the alert's title.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.DiseaseAlertResponse.DiseaseAlert;

import com.base.adapter.ViewHolder;
import com.base.adapter.CommonAdapter;

import java.util.List;

public class AlarmAdapter extends CommonAdapter<DiseaseAlert> {

    public AlarmAdapter(Context context, List<DiseaseAlert> data) {
        super(context, R.layout.layout_alarm, data);
    }

    @Override
    public void convert(ViewHolder holder, DiseaseAlert diseaseAlert, int position) {
        // Severity "1" picks the red flag, "2" the yellow and "3" the green; any other code sets
        // no image, and severity must be non-null because equals is called on it.
        if (diseaseAlert.severity.equals("1")) {
            holder.setImageResource(R.id.iv_head, R.drawable.flag_red);
        } else if (diseaseAlert.severity.equals("2")) {
            holder.setImageResource(R.id.iv_head, R.drawable.flag_yellow);
        } else if (diseaseAlert.severity.equals("3")) {
            holder.setImageResource(R.id.iv_head, R.drawable.flag_green);
        }
        holder.setText(R.id.tv_content, diseaseAlert.title);
    }
}
