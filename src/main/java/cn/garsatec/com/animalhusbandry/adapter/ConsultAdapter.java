package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.HealthRecordResponse.HealthRecord;

import com.a.a.b_2;
import com.a.a.c_2;
import com.bumptech.glide.Glide;

import java.util.List;

public class ConsultAdapter extends c_2<HealthRecord> {
    private Context context;

    public ConsultAdapter(Context context, List<HealthRecord> data) {
        super(context, R.layout.layout_consult_list, data);
        this.context = context;
    }

    @Override
    public void a(b_2 holder, HealthRecord itemEntry, int position) {
        if(itemEntry.requestPic != null && !itemEntry.requestPic.equals("")){
            ImageView imageView = (ImageView) holder.a(R.id.iv_head);
            Glide.with(context)
                    .load(itemEntry.requestPic)
                    .into(imageView);
        }else {
            holder.a(R.id.iv_head, R.drawable.user_defalt);
        }

        if(itemEntry.requestName == null){
            holder.a(R.id.tv_user_name, "XXX");
        } else {
            holder.a(R.id.tv_user_name, itemEntry.requestName);
        }
        holder.a(R.id.tv_animal_name, itemEntry.animalName);
        holder.a(R.id.tv_content, itemEntry.symptom);
        holder.a(R.id.tv_sick_num, "" + itemEntry.sickNum);
        holder.a(R.id.tv_deth_num, "" + itemEntry.deathNum);
        holder.a(R.id.tv_temperature, "" + itemEntry.temperature);
        holder.a(R.id.tv_immuneSituation, itemEntry.immuneSituation);
        holder.a(R.id.tv_medicineSituation, itemEntry.medicineSituation);
        holder.a(R.id.tv_emergencyImmunization, itemEntry.emergencyImmunization);
        if(itemEntry.replyVO != null){
            holder.a(R.id.ll1, true);
            if(itemEntry.replyVO.replyPerson != 0){
                holder.a(R.id.tv_reply_name, itemEntry.replyVO.replyName + ":");
                holder.a(R.id.tv_reply, itemEntry.replyVO.replyContent);
                holder.a(R.id.tv_count, "" + itemEntry.totalReplies);
            }else {
                holder.a(R.id.tv_reply_name, "XXX:");
                holder.a(R.id.tv_reply, itemEntry.replyVO.replyContent);
                holder.a(R.id.tv_count, "" + itemEntry.totalReplies);
            }

        }else {
            holder.a(R.id.ll1, false);
            holder.a(R.id.tv_count, "0");
        }

        if(itemEntry.url != null && !"".equals(itemEntry.url)){
            String data = itemEntry.url;
            String[] dataArr = data.split(",");
            ImageView iv_content1 = (ImageView) holder.a(R.id.iv_content1);
            ImageView iv_content2 = (ImageView) holder.a(R.id.iv_content2);
            ImageView iv_content3 = (ImageView) holder.a(R.id.iv_content3);
            switch (dataArr.length){

                case 1://正常分割数组与否的判断
                    if(!dataArr[0].equals("")){
                        holder.a(R.id.ll_image, true);
                        holder.a(R.id.iv_content1, true);
                        holder.a(R.id.iv_content2, false);
                        holder.a(R.id.iv_content3, false);
                        Glide.with(context)
                                .load(dataArr[0])
                                .into(iv_content1);
                    }else {
                        holder.a(R.id.ll_image, false);
                    }

                    break;
                case 2:
                    holder.a(R.id.ll_image, true);
                    holder.a(R.id.iv_content1, true);
                    holder.a(R.id.iv_content2, true);
                    holder.a(R.id.iv_content3, false);
                    Glide.with(context)
                            .load(dataArr[0])
                            .into(iv_content1);
                    Glide.with(context)
                            .load(dataArr[1])
                            .into(iv_content2);
                    break;
                case 3:
                default:
                    holder.a(R.id.ll_image, true);
                    holder.a(R.id.iv_content1, true);
                    holder.a(R.id.iv_content2, true);
                    holder.a(R.id.iv_content3, true);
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
            holder.a(R.id.ll_image, false);
        }
    }
}
