// Stand-in for SimpleCropView com.isseiaoki.simplecropview.CropImageView: an ImageView showing a crop frame of the chosen
// mode (16:9, circle, free) over the image; the frame can be dragged; startCrop cuts the frame out of the image and saves it.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class CropImageView extends ImageView {

    public enum CropMode {
        RATIO_16_9, CIRCLE, FREE
    }

    private CropMode cropMode = CropMode.FREE;
    private RectF frame;
    private float lastX, lastY;
    private boolean dragging;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint overlayPaint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        overlayPaint.setColor(0xAA000000);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        frame = null;
        invalidate();
    }

    /** crops the image inside the frame, then saves it to saveUri */
    public void startCrop(Uri saveUri, CropCallback cropCallback, SaveCallback saveCallback) {
        Bitmap cropped;
        try {
            // Crops and saves on the calling thread, and both callbacks run before this method
            // returns; the library does this work on a background thread.
            cropped = crop();
        } catch (Exception e) {
            e.printStackTrace();
            cropCallback.onError();
            saveCallback.onError();
            return;
        }
        cropCallback.onSuccess(cropped);
        try {
            OutputStream out = "file".equals(saveUri.getScheme())
                    ? new FileOutputStream(saveUri.getPath())
                    : getContext().getContentResolver().openOutputStream(saveUri);
            if (cropMode == CropMode.CIRCLE) {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            saveCallback.onError();
            return;
        }
        saveCallback.onSuccess(saveUri);
    }

    private Bitmap crop() {
        Drawable drawable = getDrawable();
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap source = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas sourceCanvas = new Canvas(source);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(sourceCanvas);

        // 把取景框从视图坐标换算到图片坐标
        RectF rect = new RectF(getFrame());
        rect.offset(-getPaddingLeft(), -getPaddingTop());
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapRect(rect);
        int left = Math.max(0, Math.round(rect.left));
        int top = Math.max(0, Math.round(rect.top));
        int right = Math.min(width, Math.round(rect.right));
        int bottom = Math.min(height, Math.round(rect.bottom));
        Bitmap cropped = Bitmap.createBitmap(source, left, top, right - left, bottom - top);
        if (cropMode != CropMode.CIRCLE) {
            return cropped;
        }
        Bitmap circle = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, cropped.getWidth(), cropped.getHeight()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, paint);
        return circle;
    }

    /** the displayed image's bounds in view coordinates */
    private RectF getImageRect() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    private RectF getFrame() {
        if (frame == null) {
            RectF image = getImageRect();
            float ratio = cropMode == CropMode.RATIO_16_9 ? 16f / 9f : cropMode == CropMode.CIRCLE ? 1f : image.width() / image.height();
            float width = image.width() * 0.9f;
            float height = width / ratio;
            if (height > image.height() * 0.9f) {
                height = image.height() * 0.9f;
                width = height * ratio;
            }
            frame = new RectF(image.centerX() - width / 2, image.centerY() - height / 2,
                    image.centerX() + width / 2, image.centerY() + height / 2);
        }
        return frame;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        frame = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0) {
            return;
        }
        RectF rect = getFrame();
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (cropMode == CropMode.CIRCLE) {
            outside.addOval(rect, Path.Direction.CW);
            canvas.drawPath(outside, overlayPaint);
            canvas.drawOval(rect, framePaint);
        } else {
            outside.addRect(rect, Path.Direction.CW);
            canvas.drawPath(outside, overlayPaint);
            canvas.drawRect(rect, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0) {
            return super.onTouchEvent(event);
        }
        // The frame can only be moved; the library's frame can also be resized by its corners and
        // edges.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = getFrame().contains(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // 在图片范围内拖动取景框
                    RectF image = getImageRect();
                    float dx = Math.max(image.left - frame.left, Math.min(image.right - frame.right, event.getX() - lastX));
                    float dy = Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, event.getY() - lastY));
                    frame.offset(dx, dy);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return dragging;
            default:
                dragging = false;
                return true;
        }
    }
}
