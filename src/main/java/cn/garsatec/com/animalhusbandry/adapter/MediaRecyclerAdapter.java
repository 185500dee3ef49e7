/*
 * Shows a list of image URLs in a RecyclerView, one row per URL, with an optional click callback
 * on each image. Each row's layout also holds a video player, which binding always hides so only
 * the Glide-loaded image is visible. A listener set through setOnItemClickListener is attached
 * while rows are bound, so it applies to rows bound after the call.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayerStandard;
import cn.garsatec.com.animalhusbandry.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class MediaRecyclerAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final List<String> urls;
    private String tag;

    public MediaRecyclerAdapter(Context context, List<String> urls, String tag) {
        this.context = context;
        this.urls = urls;
        this.tag = tag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item view is inflated without a parent and viewType is ignored, so every row uses
        // the same layout.
        return new MediaViewHolder(
                View.inflate(context, R.layout.layout_recycler_view_content, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        MediaViewHolder mediaHolder = (MediaViewHolder) viewHolder;
        mediaHolder.bindData(position);

        // The click handler captures the position at bind time and reports that index; when no
        // listener is set, no click handler is attached here.
        if (itemClickListener != null) {
            mediaHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    class MediaViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        JZVideoPlayerStandard video;

        public MediaViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_content);
            video = (JZVideoPlayerStandard) view.findViewById(R.id.videoplayer);
        }

        public void bindData(int position) {
            Glide.with(context).load(urls.get(position)).into(image);
            video.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
        }
    }

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public MediaRecyclerAdapter setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }
}
