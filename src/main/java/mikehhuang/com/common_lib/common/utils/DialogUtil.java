/*
 * Builds titled AlertDialog builders and keeps at most one ProgressDialog reachable, held in a
 * static field. showLoading dismisses any earlier dialog before creating and showing a new one,
 * and dismissLoading closes the dialog and forgets it. showProgress and dismissProgress only
 * delegate to these two methods.
 */
package mikehhuang.com.common_lib.common.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

/**
 * 对话框工具类（同一时间只显示一个加载框）
 */
public class DialogUtil {

    /**
     * The current loading dialog, or null when none has been shown since the last dismiss.
     */
    private static ProgressDialog progressDialog;

    /**
     * 创建带标题和自定义布局的 AlertDialog.Builder
     *
     * @param context
     * @param title
     * @param view
     * @return
     */
    public static AlertDialog.Builder createBuilder(Context context, String title, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(view);
        return builder;
    }

    /**
     * 显示加载框
     *
     * @param context
     * @param cancelable
     * @param message
     */
    public static void showLoading(Context context, boolean cancelable, String message) {
        // Dismissing first means a second call replaces the visible dialog instead of stacking one
        // that the static field could no longer reach.
        dismissLoading();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelable);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * 关闭加载框
     */
    public static void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The field is nulled even when the dialog is no longer showing, for example after the
        // user cancelled it, so the dialog and its Context are not held.
        progressDialog = null;
    }

    public static void showProgress(Context context, boolean cancelable, String message) {
        showLoading(context, cancelable, message);
    }

    public static void dismissProgress() {
        dismissLoading();
    }
}
