/*
 * Binds RecruitItem records to rows of layout_punish_record_list. Each row gets a fixed head
 * image, a title taken from position or ask_position depending on isAdvertises, and a
 * review-status label derived from state.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.RecruitResponse;

import com.base.adapter.ViewHolder;
import com.base.adapter.CommonAdapter;

import java.util.List;

public class PunishRecordAdapter extends CommonAdapter<RecruitResponse.RecruitItem> {

    public PunishRecordAdapter(Context context, List<RecruitResponse.RecruitItem> data) {
        super(context, R.layout.layout_punish_record_list, data);
    }


    @Override
    public void convert(ViewHolder holder, RecruitResponse.RecruitItem item, int position) {

        // The same drawable is set on every row; the item does not affect the image.
        holder.setImageResource(R.id.iv_head, R.drawable.advertises);

        // isAdvertises only decides which title field is shown; the state mapping is the same in
        // both branches.
        if(item.isAdvertises){

            holder.setText(R.id.tv_title, item.position);

            // Any state other than "1" or "2", including null, falls through to the not-approved
            // label, because "1".equals(null) is false.
            if ("1".equals(item.state)) {
                holder.setText(R.id.tv_time, "待审核");
            } else if ("2".equals(item.state)){
                holder.setText(R.id.tv_time, "审核通过");
            }else{
                holder.setText(R.id.tv_time, "审核未通过");
            }
        }else{

            holder.setText(R.id.tv_title, item.ask_position);

            // Same mapping as the advert branch above.
            if ("1".equals(item.state)) {
                holder.setText(R.id.tv_time, "待审核");
            } else if ("2".equals(item.state)){
                holder.setText(R.id.tv_time, "审核通过");
            }else{
                holder.setText(R.id.tv_time, "审核未通过");
            }
        }
    }

}
