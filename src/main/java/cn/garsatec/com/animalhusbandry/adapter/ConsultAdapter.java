/*
 * Binds health-consultation records into rows of the consult list layout. Each row shows the
 * requester's avatar and name, the animal, symptom, counts and treatment fields, an optional
 * latest reply with the reply count, and up to three pictures taken from a comma-separated URL
 * string. Every optional part sets its visibility in both branches, so what a row shows depends
 * only on the record being bound. Glide loads all remote images through the context saved in the
 * constructor.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.HealthRecordResponse.HealthRecord;

import com.base.adapter.ViewHolder;
import com.base.adapter.CommonAdapter;
import com.bumptech.glide.Glide;

import java.util.List;

public class ConsultAdapter extends CommonAdapter<HealthRecord> {
    private Context context;

    public ConsultAdapter(Context context, List<HealthRecord> data) {
        super(context, R.layout.layout_consult_list, data);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, HealthRecord itemEntry, int position) {
        // An avatar URL that is neither null nor empty is loaded with Glide; otherwise the bundled
        // default picture is shown.
        if(itemEntry.requestPic != null && !itemEntry.requestPic.equals("")){
            ImageView imageView = holder.getView(R.id.iv_head);
            Glide.with(context)
                    .load(itemEntry.requestPic)
                    .into(imageView);
        }else {
            holder.setImageResource(R.id.iv_head, R.drawable.user_defalt);
        }

        // A null requester name shows the literal XXX instead.
        if(itemEntry.requestName == null){
            holder.setText(R.id.tv_user_name, "XXX");
        } else {
            holder.setText(R.id.tv_user_name, itemEntry.requestName);
        }
        holder.setText(R.id.tv_animal_name, itemEntry.animalName);
        holder.setText(R.id.tv_content, itemEntry.symptom);
        // Number fields are concatenated with "" so setText receives a String.
        holder.setText(R.id.tv_sick_num, "" + itemEntry.sickNum);
        holder.setText(R.id.tv_deth_num, "" + itemEntry.deathNum);
        holder.setText(R.id.tv_temperature, "" + itemEntry.temperature);
        holder.setText(R.id.tv_immuneSituation, itemEntry.immuneSituation);
        holder.setText(R.id.tv_medicineSituation, itemEntry.medicineSituation);
        holder.setText(R.id.tv_emergencyImmunization, itemEntry.emergencyImmunization);
        // With a reply present, the reply block is shown with the replier's name, the reply text
        // and the total count; a replyPerson of 0 swaps the name for the literal XXX. Without a
        // reply the block is hidden and the count reads "0".
        if(itemEntry.replyVO != null){
            holder.setVisible(R.id.ll1, true);
            if(itemEntry.replyVO.replyPerson != 0){
                holder.setText(R.id.tv_reply_name, itemEntry.replyVO.replyName + ":");
                holder.setText(R.id.tv_reply, itemEntry.replyVO.replyContent);
                holder.setText(R.id.tv_count, "" + itemEntry.totalReplies);
            }else {
                holder.setText(R.id.tv_reply_name, "XXX:");
                holder.setText(R.id.tv_reply, itemEntry.replyVO.replyContent);
                holder.setText(R.id.tv_count, "" + itemEntry.totalReplies);
            }

        }else {
            holder.setVisible(R.id.ll1, false);
            holder.setText(R.id.tv_count, "0");
        }

        // String.split drops trailing empty strings, so "u1,u2" gives two elements and "u1," gives
        // one; the element count picks how many of the three image views are shown.
        if(itemEntry.url != null && !"".equals(itemEntry.url)){
            String data = itemEntry.url;
            String[] dataArr = data.split(",");
            ImageView iv_content1 = holder.getView(R.id.iv_content1);
            ImageView iv_content2 = holder.getView(R.id.iv_content2);
            ImageView iv_content3 = holder.getView(R.id.iv_content3);
            switch (dataArr.length){

                // For one element, an empty first entry hides the whole image strip instead of
                // loading nothing.
                case 1://正常分割数组与否的判断
                    if(!dataArr[0].equals("")){
                        holder.setVisible(R.id.ll_image, true);
                        holder.setVisible(R.id.iv_content1, true);
                        holder.setVisible(R.id.iv_content2, false);
                        holder.setVisible(R.id.iv_content3, false);
                        Glide.with(context)
                                .load(dataArr[0])
                                .into(iv_content1);
                    }else {
                        holder.setVisible(R.id.ll_image, false);
                    }

                    break;
                case 2:
                    holder.setVisible(R.id.ll_image, true);
                    holder.setVisible(R.id.iv_content1, true);
                    holder.setVisible(R.id.iv_content2, true);
                    holder.setVisible(R.id.iv_content3, false);
                    Glide.with(context)
                            .load(dataArr[0])
                            .into(iv_content1);
                    Glide.with(context)
                            .load(dataArr[1])
                            .into(iv_content2);
                    break;
                // Three elements, and through the default label any larger count, show all three
                // views and load only the first three URLs.
                case 3:
                default:
                    holder.setVisible(R.id.ll_image, true);
                    holder.setVisible(R.id.iv_content1, true);
                    holder.setVisible(R.id.iv_content2, true);
                    holder.setVisible(R.id.iv_content3, true);
                    Glide.with(context)
                            .load(dataArr[0])
                            .into(iv_content1);
                    Glide.with(context)
                            .load(dataArr[1])
                            .into(iv_content2);
                    Glide.with(context)
                            .load(dataArr[2])
                            .into(iv_content3);
                    break;
            }
        } else {
            // A null or empty URL string hides the image strip.
            holder.setVisible(R.id.ll_image, false);
        }
    }
}
