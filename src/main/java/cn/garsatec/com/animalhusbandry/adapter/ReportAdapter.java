package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.DiseaseReportResponse.DiseaseReport;

import com.a.a.b_2;
import com.a.a.c_2;
import com.bumptech.glide.Glide;

import java.util.List;

public class ReportAdapter extends c_2<DiseaseReport> {
    private Context context;

    public ReportAdapter(Context context, List<DiseaseReport> data) {
        super(context, R.layout.layout_report_list, data);
        this.context = context;
    }

    @Override
    public void a(b_2 holder, DiseaseReport itemEntry, int position) {
        if(!"".equals(itemEntry.pic) && itemEntry.pic != null) {
            //先取第一张图
            String data = itemEntry.pic;
            String[] dataArr = data.split(",");
            ImageView imageView = (ImageView) holder.a(R.id.iv_head);
            Glide.with(context)
                    .load(dataArr[0])
                    .into(imageView);
        } else {
            holder.a(R.id.iv_head, R.drawable.default_animal);

        }
        holder.a(R.id.tv_content, itemEntry.description);
        if ("1".equals(itemEntry.state)) {
            holder.a(R.id.tv_time, "待审核");
        } else if ("2".equals(itemEntry.state)) {
            holder.a(R.id.tv_time, "审核通过");
        } else {
            holder.a(R.id.tv_time, "审核未通过");
        }
    }
}
