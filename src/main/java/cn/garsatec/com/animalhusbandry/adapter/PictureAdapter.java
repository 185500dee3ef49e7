/*
 * Shows picked media (ucrop LocalMedia) in a RecyclerView grid, with a trailing add tile while
 * fewer than maxCount items are held. getItemViewType marks the slot at images.size() as the add
 * tile, and bindItem either shows the add icon or loads the picture or video with Glide. Taps on
 * the add tile and on delete buttons go to the OnActionListener as an action code plus adapter
 * position, while whole-row taps go to the optional OnItemClickListener. setImages swaps the list
 * without notifying, so the caller must refresh the adapter afterwards.
 */
package cn.garsatec.com.animalhusbandry.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garsatec.com.animalhusbandry.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts empty, so getItemCount works before setImages is called.
     */
    private List<com.yalantis.ucrop.entity.LocalMedia> images = new ArrayList<>();

    protected OnItemClickListener itemClickListener;

    /**
     * Both types are returned by getItemViewType, but every type inflates the same layout.
     */
    public final int TYPE_ADD = 1;
    public final int TYPE_PICTURE = 2;

    /**
     * The number of items at which the add tile disappears; it defaults to nine.
     */
    private int maxCount = 9;

    public PictureAdapter(Context context, OnActionListener onActionListener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.actionListener = onActionListener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setImages(List<com.yalantis.ucrop.entity.LocalMedia> images) {
        this.images = images;
    }

    public PictureViewHolder onCreatePictureViewHolder(ViewGroup parent, int viewType) {
        final View itemView = inflater.inflate(R.layout.gv_filter_image, parent, false);
        final PictureViewHolder holder = new PictureViewHolder(itemView);
        // The row listener is attached when the holder is created, so setOnItemClickListener
        // affects only holders created after it is called.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    itemClickListener.onItemClick(position, v);
                }
            });
        }
        return holder;
    }

    public void bindItem(final PictureViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.imageView.setImageResource(R.mipmap.addimg_1x);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    // Action 0 comes from the add tile and action 1 from an item's delete button;
                    // the listener tells them apart by this code.
                    actionListener.onAction(0, position);
                }
            });
            holder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    actionListener.onAction(1, position);

                }
            });
            com.yalantis.ucrop.entity.LocalMedia image = images.get(position);
            int mediaType = image.getType();
            String path = image.getPath();
            // Type 1 loads as a center-cropped bitmap with a placeholder color and full disk
            // caching, and logs the compressed file size in whole kilobytes (153600 bytes logs
            // 150k). Type 2 loads a half-size thumbnail first.
            switch (mediaType) {
                case 1:
                    if (image.isCompressed()) {
                        Log.i("compress image result", new File(image.getCompressPath()).length() / 1024 + "k");
                    }
                    Glide.with(context).load(path).asBitmap().centerCrop().placeholder(R.color.color_f6).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(holder.imageView);
                    break;
                case 2:
                    Glide.with(context).load(path).thumbnail(0.5f).into(holder.imageView);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // With maxCount 9, three images give four items, the last being the add tile; nine or more
        // give just the images.
        if (images.size() < maxCount) {
            return images.size() + 1;
        } else {
            return images.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return TYPE_ADD;
        } else {
            return TYPE_PICTURE;
        }
    }

    private boolean isAddPosition(int position) {
        int size = images.size();
        // Both branches of the conditional yield size, so the add tile sits at index
        // images.size(), which is index 0 for an empty list.
        return position == (size == 0 ? 0 : size);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnActionListener {
        void onAction(int action, int position);
    }

    private OnActionListener actionListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PictureViewHolder) holder
                , position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreatePictureViewHolder(parent, viewType);
    }

    public class PictureViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        LinearLayout deleteView;

        public PictureViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView
                    .findViewById(R.id.fiv);
            deleteView = (LinearLayout) itemView.findViewById(R.id.ll_del);
        }
    }
}
