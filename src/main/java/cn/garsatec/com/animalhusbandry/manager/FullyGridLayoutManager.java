/*
 * A GridLayoutManager that only passes its context, span count, orientation and reverse flag to
 * the superclass, adding no measuring or layout logic of its own.
 */
package cn.garsatec.com.animalhusbandry.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 图片九宫格用的 GridLayoutManager（RecyclerView 自带 wrap_content 测量，在 ScrollView 中也能完整显示）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
