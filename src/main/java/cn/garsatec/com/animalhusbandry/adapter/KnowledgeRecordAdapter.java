/*
 * Lists knowledge entries the user has entered, showing each title and its review state in
 * layout_my_knowledge_record.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.NameValueListResponse.NameValue;

import java.util.List;

/**
 * 知识馆录入
 * */
public class KnowledgeRecordAdapter extends com.base.adapter.CommonAdapter<NameValue> {

    public KnowledgeRecordAdapter(Context context, List<NameValue> data) {
        super(context, R.layout.layout_my_knowledge_record, data);
    }

    @Override
    public void convert(com.base.adapter.ViewHolder helper, NameValue item, int position) {
        helper.setText(R.id.tv_title, item.value);
        // Key "1" shows 待审核 (pending review) and "2" shows 审核通过 (approved). Any other key, null
        // included, shows 审核未通过; the constant is compared first, so a null key is handled.
        if ("1".equals(item.key)) {
            helper.setText(R.id.tv_state, "待审核");
        } else if ("2".equals(item.key)) {
            helper.setText(R.id.tv_state, "审核通过");
        } else {
            helper.setText(R.id.tv_state, "审核未通过");
        }
    }
}
