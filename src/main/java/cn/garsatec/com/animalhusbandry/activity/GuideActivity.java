/*
 * Acts as a launch screen that either shows a three-page image guide or goes straight to
 * LoginActivity, depending on the firstLogin preference, which defaults to true when unset. initUI
 * shows the layout and asks for camera, storage, coarse location and phone-call permissions. After
 * a 2000 ms delay it either fades out the guide image and builds the pager, or calls goToLogin.
 * Leaving the guide through the home button writes firstLogin as false, so later launches take the
 * direct path.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.Manifest;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.ui.viewpagerindicator.CirclePageIndicator;

import com.king.base.BaseActivity;

import mikehhuang.com.common_lib.common.utils.PreferenceUtil;

public class GuideActivity extends BaseActivity {

    private CirclePageIndicator indicator;
    private GalleryPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Drawables of the guide pages in order. The array length sets the page count and decides
     * which page shows the home button.
     */
    private int[] middlePic = {R.mipmap.newer01, R.mipmap.newer02,
            R.mipmap.newer03};

    private Button homeButton;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_guide);
        // The preference is read once before the delay, so the choice made 2 seconds later uses
        // the value from launch. It is final so the Runnable can use it.
        final boolean isFirstLogin = PreferenceUtil.getBoolean(getApplicationContext(), "firstLogin", true);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFirstLogin) {
                    Animation animation = AnimationUtils.loadAnimation(GuideActivity.this, R.anim.fadeout);
                    // setFillAfter keeps the guide image in its faded-out end state after the
                    // animation stops, instead of letting it snap back.
                    animation.setFillAfter(true);
                    findView(R.id.guideImage).startAnimation(animation);
                    initGuidePager();
                } else {
                    goToLogin();
                }
            }
        }, 2000);
        requestPermissions();
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListeners() {

    }

    private void requestPermissions() {
        // The granted callback is empty, so navigation does not wait for the answer; the delayed
        // step in initUI runs whatever the user decides.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onGranted() {

            }
        }, R.string.app_name, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE);
    }

    private void initGuidePager() {
        final Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
        homeButton = findView(R.id.btnHome);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存设置
                PreferenceUtil.putBoolean(getApplicationContext(), "firstLogin", false);
                goToLogin();
            }
        });
        indicator = findView(R.id.indicator);
        // The indicator stays hidden but is still bound to the pager, and page changes are
        // received through the listener set on it.
        indicator.setVisibility(View.GONE);
        viewPager = findView(R.id.pager);

        viewPager.setVisibility(View.VISIBLE);
        pagerAdapter = new GalleryPagerAdapter();

        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);

        // 设置指示器
        indicator
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position,
                                               float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Only the last page (index 2 with three images) shows the home button
                        // with the fade-in; moving back to an earlier page hides it again.
                        if (position == middlePic.length - 1) {
                            homeButton.setVisibility(View.VISIBLE);
                            homeButton.startAnimation(fadeIn);
                        } else {
                            homeButton.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Each page is a newly created ImageView that is added to the container and returned as the
     * page key. That is why isViewFromObject compares by identity and destroyItem removes the same
     * view.
     */
    public class GalleryPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return middlePic.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ImageView iv = new ImageView(GuideActivity.this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageResource(middlePic[position]);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Both exits from this screen use this method: the delayed path for a launch that is not the
     * first, and the home button on the last guide page.
     */
    public void goToLogin() {
        startActivity(LoginActivity.class);
    }
}
