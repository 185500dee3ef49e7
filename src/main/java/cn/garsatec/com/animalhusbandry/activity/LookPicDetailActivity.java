/*
 * Full-screen image viewer: it reads a list of image URLs and a start index from the Intent,
 * builds one page view per URL and pages through them with a ViewPager. Images load lazily with
 * Glide. The start page is loaded directly only when it is index 0; other pages load when
 * PageChangeListener.onPageSelected reports them. Tapping a loaded image closes the activity.
 * currentImage is shared by initUI, addListeners and the page listener, and refers to the image
 * view last loaded.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.garsatec.com.animalhusbandry.R;

import com.bumptech.glide.Glide;
import com.king.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/***
 * 显示查看大图的 页面
 ***/
public class LookPicDetailActivity extends BaseActivity {

    /***
     * 查看大图的viewPager
     ***/
    private ViewPager viewPager;
    /***
     * 当前需要显示的图片所在viewPager的顺序
     ***/
    int position;
    /***
     * 需要显示的游标图片
     ***/
    ImageView currentImage;
    /***
     * Pager显示view的集合
     ***/
    List<View> pageViews;
    /***
     * 网络图片地址的集合id
     **/
    List<String> picUrls;

    @Override
    public void initUI() {
        /***
         * 初始化view数据
         ***/
        setContentView(R.layout.activity_look_pic_detail);
        // The extras are "picUrl", a serializable List of URLs, and "position", which defaults to
        // 0. A missing or empty list returns early and leaves viewPager and currentImage unset.
        Intent i=getIntent();
        picUrls= (List<String>) i.getSerializableExtra("picUrl");
        position=i.getIntExtra("position",0);
        if(picUrls==null||picUrls.size()<1) {
            return;
        }
        //将要分页显示的View装入数组中
        pageViews = new ArrayList<>();
        // Inflates one layout per URL; the adapter below hands out these same instances rather
        // than building pages on demand.
        for (int index = 0; index < picUrls.size(); index++) {
            //引入ViewPager中要显示的布局
            View mPageView = View.inflate(this, R.layout.layout_view_pager_image, null);
            pageViews.add(mPageView);
        }
        viewPager = findView(R.id.view_pager);
        //加载适配器
        viewPager.setAdapter(new GuidePageAdapter(pageViews));
        //加入滑动监听
         viewPager.setOnPageChangeListener(new PageChangeListener());
        //加载第一个view
        if(position==0) {
            // Index 0 is loaded here because setCurrentItem(0) does not change the page and so
            // triggers no onPageSelected. For any other start, e.g. position 3, setCurrentItem(3)
            // selects page 3 and the listener loads its image.
            currentImage = pageViews.get(position).findViewById(R.id.iv_pic);
            Glide.with(this)
                    .load(picUrls.get(position))
                    .into(currentImage);
            viewPager.setCurrentItem(position);
        }else{
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void addListeners() {
        // Null when initUI returned early or did not load an image itself. Pages loaded by
        // PageChangeListener attach the same close-on-tap handler there.
        if (currentImage == null) {
            return;
        }
        currentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /***
     * 分页管理
     ***/
    public class GuidePageAdapter extends PagerAdapter {

        private List<View> pageViews;

        public GuidePageAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Removes the view from the pager but keeps it in the list, so instantiateItem can add the
         * same instance back when the user pages back to it.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(pageViews.get(arg1));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        /**
         * Adds the prebuilt view for this position and returns that view itself, which
         * isViewFromObject then matches by identity.
         */
        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(pageViews.get(arg1));
            return pageViews.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

    /***
     * 刷新内置view的状态
     ***/
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
            Log.i("yin","执行viewPager的onPageScrollStateChanged方法");
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            Log.i("yin","执行viewPager的onPageScrolled方法");
        }

        /**
         * Uses the same index for pageViews and picUrls, so the two lists must stay the same
         * length. The image is fetched again each time a page is reselected, and that page gets
         * its own close-on-tap listener.
         */
        @Override
        public void onPageSelected(int arg0) {
            Log.i("yin","执行viewPager的onPageSelected方法");
                //加载这张图片
                View currentView = pageViews.get(arg0);
                currentImage = currentView.findViewById(R.id.iv_pic);
                Glide.with(LookPicDetailActivity.this)
                        .load(picUrls.get(arg0))
                        .into(currentImage);
                currentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        }
    }

}
