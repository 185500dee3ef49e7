/*
 * Drives the login flows against the backend that AppTest sets up. The splash screen goes to login
 * for a new user and to the main screen when a login is stored. Login puts the user's role into
 * AppConstants, and a wrong password shows the backend's toast. A password reset through the
 * forget screen replaces the old password. The reset test first registers its own account, so it
 * starts from the known password 123456.
 */
package cn.garsatec.com.animalhusbandry.account;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.garsatec.com.animalhusbandry.AppTest;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.ForgetActivity;
import cn.garsatec.com.animalhusbandry.activity.LoginActivity;
import cn.garsatec.com.animalhusbandry.activity.MainActivity;
import cn.garsatec.com.animalhusbandry.activity.OtherRegisterActivity;
import cn.garsatec.com.animalhusbandry.activity.SplashActivityNew;
import cn.garsatec.com.animalhusbandry.config.AppConstants;

import static org.junit.Assert.assertEquals;

public class LoginTest extends AppTest {

    @Test
    public void newUserIsTakenFromTheSplashToLogin() {
        SplashActivityNew splash = launch(SplashActivityNew.class);
        // Five seconds of looper time let the splash's delayed navigation run before the started
        // intent is read.
        idle(5000);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void storedLoginTakesTheSplashToTheMainScreenAsThatUser() {
        logIn("13800000002");
        // the app starts anew: only the stored login is left
        AppConstants.userId = null;
        AppConstants.userRole = null;
        AppConstants.loginToken = null;
        AppConstants.imToken = null;
        // With the in-memory values cleared, only what the login persisted can send the splash to
        // MainActivity.
        SplashActivityNew splash = launch(SplashActivityNew.class);
        idle(5000);
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The reset means the wait below ends on a toast from this launch, not on one left from
        // the login.
        ShadowToast.reset();
        launch(MainActivity.class, next);
        // The wait ends on either the IM token or any toast, so a failure stops it early and the
        // asserts below show what arrived instead.
        waitFor(() -> AppConstants.imToken != null || ShadowToast.getTextOfLatestToast() != null);
        assertEquals("im-2", AppConstants.imToken);
        assertEquals("1", AppConstants.userRole);
    }

    @Test
    public void loginOpensTheMainScreenWithTheUsersIdAndRole() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The role is checked right after navigation, so login has to set it before it starts
        // MainActivity.
        assertEquals("3", AppConstants.userRole);
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessage() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_pwd, "wrong");
        click(login, R.id.btn_login);
        assertEquals("密码错误", toast());
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        OtherRegisterActivity other = launch(OtherRegisterActivity.class);
        // The account is registered through the "other" screen with password 123456, so the
        // refusal of that password below proves the reset replaced it.
        RegisterTest.enterMobileAndCode(other, "13977010006");
        RegisterTest.submit(other);
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_forget_pwd);
        // The forget screen is launched from the intent that the login screen's link started.
        ForgetActivity forget = launch(ForgetActivity.class, nextStarted(login));
        RegisterTest.enterMobileAndCode(forget, "13977010006");
        type(forget, R.id.et_pwd, "654321");
        click(forget, R.id.btn_login);
        assertEquals(LoginActivity.class.getName(), nextStarted(forget).getComponent().getClassName());
        login = launch(LoginActivity.class);
        type(login, R.id.et_username, "13977010006");
        type(login, R.id.et_pwd, "123456");
        // The reset stops toast() from returning the 注册成功 toast left from registration.
        ShadowToast.reset();
        click(login, R.id.btn_login);
        assertEquals("密码错误", toast());
        // The same login screen is reused and must accept a second attempt after the refusal.
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }
}
