package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.garsatec.com.animalhusbandry.R;

import com.bumptech.glide.g_2;

import java.util.List;

public class FeedbackImageAdapter extends RecyclerView.a_2 {

    private Context context;
    private List<String> images;
    private OnItemClickListener listener;

    public FeedbackImageAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    public ImageViewHolder createViewHolder
            (ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.
                        feedback_image_item, null);
        return new ImageViewHolder(view);
    }

    public void bindItem
            (ImageViewHolder holder, int position) {
        if (position == images.size()) {
            if (position == 9) {
                holder.imageView.setVisibility(View.GONE);
            }
        } else {
            g_2.b(context)
                    .a(images.get(position))
                    .a(holder.imageView);
        }
        if (listener != null) {
            holder.a.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.d();
                    listener.
                            onItemClick(holder.a, position);
                }
            });
            holder.a.setOnLongClickListener
                    (new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            int position = holder.d();
                            listener.onItemLongClick
                                    (holder.a, position);
                            return false;
                        }
                    });
        }
    }

    @Override
    public int a() {
        if (images != null) {
            if (images.size() == 9) {
                return 9;
            }
            return images.size() + 1;
        } else {
            return 1;
        }
    }

    class ImageViewHolder extends RecyclerView.t {
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)
                    itemView.findViewById(R.id.iv_AddIcon);
        }
    }

    @Override
    public void a(RecyclerView.t holder, int position) {
        bindItem((FeedbackImageAdapter.ImageViewHolder) holder
                , position);
    }

    @Override
    public RecyclerView.t b(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnItemClickListener
                                               listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
