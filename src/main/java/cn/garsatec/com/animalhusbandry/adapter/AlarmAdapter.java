package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.DiseaseAlertResponse.DiseaseAlert;

import com.a.a.b_2;
import com.a.a.c_2;

import java.util.List;

public class AlarmAdapter extends c_2<DiseaseAlert> {

    public AlarmAdapter(Context context, List<DiseaseAlert> data) {
        super(context, R.layout.layout_alarm, data);
    }

    @Override
    public void a(b_2 holder, DiseaseAlert diseaseAlert, int position) {
        if (diseaseAlert.severity.equals("1")) {
            holder.a(R.id.iv_head, R.drawable.flag_red);
        } else if (diseaseAlert.severity.equals("2")) {
            holder.a(R.id.iv_head, R.drawable.flag_yellow);
        } else if (diseaseAlert.severity.equals("3")) {
            holder.a(R.id.iv_head, R.drawable.flag_green);
        }
        holder.a(R.id.tv_content, diseaseAlert.title);
    }
}
