/*
 * Keeps a username and password in the private preferences file "account" and writes them back
 * into two EditText fields. saveAccount stores both keys in one asynchronous apply, and
 * restoreAccount reads them back with empty defaults.
 */
package mikehhuang.com.common_lib.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * 记住账号密码
 */
public class AccountUtil {

    private static final String PREF_NAME = "account";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";

    /**
     * 保存账号密码
     *
     * @param context
     * @param username
     * @param password
     */
    public static void saveAccount(Context context, String username, String password) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Passing null for either value removes that key, as SharedPreferences.Editor.putString
        // documents.
        sp.edit().putString(KEY_USERNAME, username).putString(KEY_PASSWORD, password).apply();
    }

    /**
     * 恢复账号密码到输入框
     *
     * @param context
     * @param usernameEdit
     * @param passwordEdit
     */
    public static void restoreAccount(Context context, EditText usernameEdit, EditText passwordEdit) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String username = sp.getString(KEY_USERNAME, "");
        String password = sp.getString(KEY_PASSWORD, "");
        // An empty or missing value leaves the field's existing text untouched rather than
        // clearing it.
        if (!TextUtils.isEmpty(username)) {
            usernameEdit.setText(username);
        }
        if (!TextUtils.isEmpty(password)) {
            passwordEdit.setText(password);
        }
    }
}
