// Stand-in for KingBase's com.king.base.BaseActivity (library not served), under the obfuscated
// names the app calls: e()/f()/g() = initUI/initData/addListeners, a(int) = findView, a(CharSequence) = toast,
// a(int, listener) = setOnClickListener, b/c(Class) = startActivity (and finish), a(a_2, int, String...) = permissions.
package com.king.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends RxAppCompatActivity {

    /** REQUEST_CODE for startActivityForResult */
    public static final int E = 1;
    /** RESULT_OK */
    public static final int I = Activity.RESULT_OK;

    private static final int PERMISSION_REQUEST_CODE = 0x1001;

    private a_2 permissionCallback;
    private int permissionRationale;

    /** Called when every requested permission is granted. */
    public interface a_2 {
        void a();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        e();
        f();
        g();
    }

    /** initUI */
    public abstract void e();

    /** initData */
    public abstract void f();

    /** addListeners */
    public abstract void g();

    @SuppressWarnings("unchecked")
    public <T extends View> T a(int id) {
        return (T) findViewById(id);
    }

    public void a(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void a(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    public void b(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void c(Class<?> cls) {
        startActivity(new Intent(this, cls));
        finish();
    }

    /** Shows the soft keyboard for the given input. */
    public void a(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Asks for the permissions not granted yet and calls callback.a() once all are granted
     * (at once when they already are); on refusal the rationale text is shown.
     */
    public void a(a_2 callback, int rationale, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.a();
            return;
        }
        permissionCallback = callback;
        permissionRationale = rationale;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || permissionCallback == null) {
            return;
        }
        a_2 callback = permissionCallback;
        permissionCallback = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.a();
        } else {
            a(getString(permissionRationale));
        }
    }
}
