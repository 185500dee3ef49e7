/*
 * Plays a splash sequence and then routes by login state. Once the mark view is posted, Glide
 * loads the splash image with a 2000 ms fade-in, while the logo shrinks, fades and slides down
 * over 1200 ms. When that animation set ends, a further 2000 ms delay reads the stored
 * "loginData". It then opens MainActivity or LoginActivity and finishes this screen.
 */
package cn.garsatec.com.animalhusbandry.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import cn.garsatec.com.animalhusbandry.AnimalApp;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.model.LoginResponse;

import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.bumptech.glide.Glide;
import com.king.base.BaseActivity;

public class SplashActivityNew extends BaseActivity {


    private ImageView imageView;
    /**
     * Starts each loaded image fully transparent and fades it to opaque over 2000 ms.
     */
    ViewPropertyAnimation.Animator fadeInAnimator = new ViewPropertyAnimation.Animator() {
        @Override
        public void animate(View view) {
            view.setAlpha(0);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            alphaAnimator.setDuration(2000);
            alphaAnimator.start();
        }
    };
    private ImageView markView;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_splash_layout);
        imageView = findView(R.id.img_id);
        markView = findView(R.id.icon_mark);
        // Posting defers the work until the view is attached, so markView's height is available to
        // startLogoAnimation.
        markView.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(SplashActivityNew.this)
                        .load(R.drawable.splash)
                        .animate(fadeInAnimator)
                        .into(imageView);
                startLogoAnimation();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListeners() {

    }

    private void startLogoAnimation() {
        //分别先获取屏幕和logo的高度
        int logoHeight = markView.getHeight() / 5;
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        //计算中心点
        int screenCenterY = screenHeight / 2;//屏幕的中心点
        int logoCenterY = logoHeight / 2; //logo的中心点
        // Example: with a 1920 px screen and a 500 px mark view, logoHeight is 100 and the logo
        // moves down (1920 - 100) / 2 = 910 px.
        int moveHeight = (screenHeight - logoHeight) / 2;
        //分别创建沿Y移动和缩小动画
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(markView, "translationY", 0, moveHeight);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(markView, "ScaleX", 1, 0.2f);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(markView, "ScaleY", 1, 0.2f);
        ObjectAnimator anim4 = ObjectAnimator.ofFloat(markView, "alpha", 1, 0.5f);
        //组合动画
        set.play(anim1).with(anim2).with(anim3).with(anim4);
        set.setDuration(1200); //动画时长1200ms
        set.setInterpolator(new AccelerateInterpolator()); //速度形式
        set.start();
        // The listener is added after start(), but it still gets the end callback because the
        // animation runs over later frames.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //动画结束后延时按登录状态跳转
                markView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoginResponse loginResponse = (LoginResponse) AnimalApp.commonHelper.get("loginData");
                        if (loginResponse == null) {
                            startActivityFinish(LoginActivity.class);
                        } else {
                            // Only a stored login with isFirstLogin true goes to MainActivity. A
                            // missing login or isFirstLogin false goes to LoginActivity.
                            if (loginResponse.isFirstLogin) {
                                startActivityFinish(MainActivity.class);
                            } else {
                                startActivityFinish(LoginActivity.class);
                            }
                        }
                    }
                }, 2000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
