/*
 * Shows feedback image URLs in a RecyclerView, followed by one add tile while fewer than nine
 * images are held. onCreateViewHolder and onBindViewHolder hand off to onCreateImageViewHolder and
 * bindItem, which inflate feedback_image_item and then either load a URL with Glide or show the
 * add icon. The images list is kept by reference, so the caller's later changes appear once the
 * caller notifies the adapter. Click and long-click on any tile go to the OnItemClickListener with
 * the tile's position.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.garsatec.com.animalhusbandry.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class FeedbackImageAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> images;
    /**
     * Optional, but it must be set before tiles are bound, because bindItem attaches click
     * handlers only when it is non-null.
     */
    private OnItemClickListener listener;

    public FeedbackImageAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    public ImageViewHolder onCreateImageViewHolder
            (ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.
                        feedback_image_item, null);
        return new ImageViewHolder(view);
    }

    public void bindItem
            (ImageViewHolder holder, int position) {
        // The slot just past the last image is the add tile. Glide.clear cancels any load still
        // pending on this recycled view, so that load cannot overwrite the add icon.
        if (position == images.size()) {
            Glide.clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.add_icon);
            if (position == 9) {
                holder.imageView.setVisibility(View.GONE);
            }
        } else {
            Glide.with(context)
                    .load(images.get(position))
                    .into(holder.imageView);
        }
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it reflects moves since
                    // binding; the add tile reports images.size().
                    int position = holder.getLayoutPosition();
                    listener.
                            onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener
                    (new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            int position = holder.getLayoutPosition();
                            listener.onItemLongClick
                                    (holder.itemView, position);
                            // Returning false leaves the long press unconsumed.
                            return false;
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        // Three images give four items, the fourth being the add tile. Nine give exactly nine,
        // with no add tile. A null list yields just the add slot.
        if (images != null) {
            if (images.size() == 9) {
                return 9;
            }
            return images.size() + 1;
        } else {
            return 1;
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)
                    itemView.findViewById(R.id.iv_AddIcon);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FeedbackImageAdapter.ImageViewHolder) holder
                , position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateImageViewHolder(parent, viewType);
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
