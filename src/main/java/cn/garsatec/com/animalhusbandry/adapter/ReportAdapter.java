/*
 * Binds disease reports into report list rows with a thumbnail, the description and a review-state
 * label. The thumbnail is the first URL of the comma-separated pic field, or a bundled default
 * animal picture when there is none.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.DiseaseReportResponse.DiseaseReport;

import com.base.adapter.ViewHolder;
import com.base.adapter.CommonAdapter;
import com.bumptech.glide.Glide;

import java.util.List;

public class ReportAdapter extends CommonAdapter<DiseaseReport> {
    private Context context;

    public ReportAdapter(Context context, List<DiseaseReport> data) {
        super(context, R.layout.layout_report_list, data);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, DiseaseReport itemEntry, int position) {
        // "".equals is null-safe, so the null check after it still guards the split; for
        // "a.jpg,b.jpg" only "a.jpg" is loaded.
        if(!"".equals(itemEntry.pic) && itemEntry.pic != null) {
            //先取第一张图
            String data = itemEntry.pic;
            String[] dataArr = data.split(",");
            ImageView imageView = holder.getView(R.id.iv_head);
            Glide.with(context)
                    .load(dataArr[0])
                    .into(imageView);
        } else {
            holder.setImageResource(R.id.iv_head, R.drawable.default_animal);

        }
        holder.setText(R.id.tv_content, itemEntry.description);
        // State "1" is pending and "2" approved; every other value, null included, shows the
        // not-approved label, written into the tv_time view.
        if ("1".equals(itemEntry.state)) {
            holder.setText(R.id.tv_time, "待审核");
        } else if ("2".equals(itemEntry.state)) {
            holder.setText(R.id.tv_time, "审核通过");
        } else {
            holder.setText(R.id.tv_time, "审核未通过");
        }
    }
}
