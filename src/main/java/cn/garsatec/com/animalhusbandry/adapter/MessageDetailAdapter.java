/*
 * Binds disease alerts into detail rows showing title, animal, area, description, solution, a
 * severity label from the alert itself and the creation date.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.DiseaseAlertResponse.DiseaseAlert;

import com.base.adapter.ViewHolder;
import com.base.adapter.CommonAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

public class MessageDetailAdapter extends CommonAdapter<DiseaseAlert> {
    public MessageDetailAdapter(Context context, List<DiseaseAlert> data) {
        super(context, R.layout.layout_message_detail, data);
    }

    @Override
    public void convert(ViewHolder holder, DiseaseAlert mainBean, int position) {
        holder.setText(R.id.tv_title, mainBean.title);
        holder.setText(R.id.tv_animal, mainBean.animal_name);
        holder.setText(R.id.tv_address, mainBean.merger_name);
        holder.setText(R.id.tv_desc, mainBean.description);
        holder.setText(R.id.tv_solution, mainBean.solution);
        holder.setText(R.id.tv_severity, mainBean.severityLabel());
        // create_time is formatted as yyyy-MM-dd; SimpleDateFormat.format takes a Date or a Number
        // of epoch milliseconds and throws IllegalArgumentException for anything else.
        holder.setText(R.id.tv_time, "" + new SimpleDateFormat("yyyy-MM-dd").format(mainBean.create_time));
    }
}
