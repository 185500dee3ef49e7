/*
 * A Button that disables itself while counting down. startCountDown saves the current text and, on
 * each tick, shows the prefix followed by the remaining whole seconds. restore puts the saved text
 * back and re-enables the button, either when the timer finishes or when cancelCountDown is
 * called. Detaching from the window cancels any running countdown.
 */
package mikehhuang.com.common_lib.android.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码倒计时按钮：倒计时期间不可点击，显示“前缀(剩余秒数s)”，结束后恢复原文字
 */
public class CountDownTimerButton extends Button {

    private String startCountDownText = "";
    private CharSequence originalText;
    private CountDownTimer timer;

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 倒计时期间显示的文字
     *
     * @param text
     */
    public void setStartCountDownText(String text) {
        startCountDownText = text;
    }

    /**
     * 开始倒计时
     *
     * @param totalMillis    总时长
     * @param intervalMillis 间隔
     */
    public void startCountDown(long totalMillis, long intervalMillis) {
        // Only a start with no running timer saves the text. A restart while running cancels the
        // old timer but keeps the text saved before it, not the countdown text currently shown.
        if (timer != null) {
            timer.cancel();
        } else {
            originalText = getText();
        }
        setEnabled(false);
        timer = new CountDownTimer(totalMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The seconds are rounded up: 59001 ms left shows 60s, and 59000 ms shows 59s.
                setText(startCountDownText + "(" + (millisUntilFinished + 999) / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                restore();
            }
        };
        timer.start();
    }

    /**
     * 取消倒计时并恢复
     */
    public void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
            restore();
        }
    }

    private void restore() {
        // Clearing the timer makes the next start save the text again, and makes cancelCountDown
        // do nothing while idle.
        timer = null;
        setText(originalText);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelCountDown();
        super.onDetachedFromWindow();
    }
}
