package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.DiseaseAlertResponse.DiseaseAlert;

import com.a.a.b_2;
import com.a.a.c_2;

import java.text.SimpleDateFormat;
import java.util.List;

public class MessageDetailAdapter extends c_2<DiseaseAlert> {
    public MessageDetailAdapter(Context context, List<DiseaseAlert> data) {
        super(context, R.layout.layout_message_detail, data);
    }

    @Override
    public void a(b_2 holder, DiseaseAlert mainBean, int position) {
        holder.a(R.id.tv_title, mainBean.title);
        holder.a(R.id.tv_animal, mainBean.animal_name);
        holder.a(R.id.tv_address, mainBean.merger_name);
        holder.a(R.id.tv_desc, mainBean.description);
        holder.a(R.id.tv_solution, mainBean.solution);
        holder.a(R.id.tv_severity, mainBean.severityLabel());
        holder.a(R.id.tv_time, "" + new SimpleDateFormat("yyyy-MM-dd").format(mainBean.create_time));
    }
}
