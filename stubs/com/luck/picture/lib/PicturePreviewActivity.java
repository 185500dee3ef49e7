// Stand-in for PictureSelector 1.x's external preview screen (com.luck.picture.lib): pages through the chosen files,
// starting at the tapped one; images are shown (a tap closes),
// videos play through the media controller that a tap shows.
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class PicturePreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> paths = getIntent().getStringArrayListExtra("paths");
        final int[] types = getIntent().getIntArrayExtra("types");
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page;
                if (types[position] == 2) {
                    VideoView video = new VideoView(PicturePreviewActivity.this);
                    video.setVideoPath(paths.get(position));
                    video.setMediaController(new MediaController(PicturePreviewActivity.this));
                    page = video;
                } else {
                    // Images here are a plain ImageView without pinch zoom, unlike the library's
                    // external preview, which shows them in a zoomable view.
                    ImageView image = new ImageView(PicturePreviewActivity.this);
                    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Glide.with(PicturePreviewActivity.this).load(new File(paths.get(position))).into(image);
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    page = image;
                }
                container.addView(page, new ViewGroup.LayoutParams(-1, -1));
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        setContentView(pager);
    }
}
