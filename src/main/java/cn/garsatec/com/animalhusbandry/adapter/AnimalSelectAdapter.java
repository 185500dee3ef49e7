package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;
import android.graphics.Color;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.AnimalListResponse.AnimalItem;

import com.a.a.b_2;
import com.a.a.c_2;

import java.util.List;

public class AnimalSelectAdapter extends c_2<AnimalItem> {
    public AnimalSelectAdapter(Context context, List<AnimalItem> data) {
        super(context, R.layout.layout_string, data);
    }

    @Override
    public void a(b_2 holder, AnimalItem itemEntry, int position) {
        holder.a(R.id.layout_string, itemEntry.animalName);
        if (itemEntry.isCheck) {
            holder.b(R.id.layout_string, Color.parseColor("#6cc6b4"));
        } else {
            holder.b(R.id.layout_string, Color.parseColor("#999999"));
        }
    }
}
