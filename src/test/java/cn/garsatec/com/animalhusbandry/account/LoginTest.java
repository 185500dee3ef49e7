package cn.garsatec.com.animalhusbandry.account;

import android.content.Intent;

import org.junit.Test;

import cn.garsatec.com.animalhusbandry.AppTest;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.LoginActivity;
import cn.garsatec.com.animalhusbandry.activity.MainActivity;
import cn.garsatec.com.animalhusbandry.activity.SplashActivityNew;
import cn.garsatec.com.animalhusbandry.config.AppConstants;

import static org.junit.Assert.assertEquals;

public class LoginTest extends AppTest {

    @Test
    public void newUserIsTakenFromTheSplashToLogin() {
        SplashActivityNew splash = launch(SplashActivityNew.class);
        idle(5000);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void loginOpensTheMainScreenWithTheUsersIdAndRole() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", AppConstants.appKey);
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessage() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_pwd, "wrong");
        click(login, R.id.btn_login);
        assertEquals("密码错误", toast());
    }
}
