/*
 * Registers each kind of user through the screen that the login dialog opens for it. Each test
 * fills the fields, asks the backend for an SMS code and types back the code server.codeFor
 * reports. It then checks what server.userByMobile holds and that the new account can log in. The
 * helpers run in the order open, enterMobileAndCode, submit, registered, and LoginTest reuses
 * enterMobileAndCode and submit. The vet and pet-owner tests also add photos from the gallery and
 * the camera and go through failed submits before the accepted one. The last test checks the field
 * checks that refuse a submit.
 */
package cn.garsatec.com.animalhusbandry.account;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Random;

import cn.garsatec.com.animalhusbandry.AppTest;
import cn.garsatec.com.animalhusbandry.R;
import cn.garsatec.com.animalhusbandry.activity.DoctorRegisterActivity;
import cn.garsatec.com.animalhusbandry.activity.LoginActivity;
import cn.garsatec.com.animalhusbandry.activity.OtherRegisterActivity;
import cn.garsatec.com.animalhusbandry.activity.PetCategoryActivity;
import cn.garsatec.com.animalhusbandry.activity.PetDetailActivity;
import cn.garsatec.com.animalhusbandry.activity.PetRegiestActivity;
import cn.garsatec.com.animalhusbandry.activity.RegisterActivity;
import cn.garsatec.com.animalhusbandry.config.AppConstants;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration as farmer, vet, pet owner and other, from the login screen's "注册" dialog. */
public class RegisterTest extends AppTest {

    /** Opens the registration screen of item {@code i} of the login screen's "注册" dialog. */
    static <T extends Activity> T open(int i, Class<T> cls) {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_register);
        // Item 0 opens RegisterActivity, 1 DoctorRegisterActivity, 2 PetRegiestActivity and 3
        // OtherRegisterActivity, as the tests below pass them.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        shadowOf(list).performItemClick(i);
        // The intent is read without waiting, so the screen must already be started when the item
        // click returns.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return launch(cls, next);
    }

    /** Types the mobile, asks for the SMS code, types the code the backend sent and the password 123456. */
    static void enterMobileAndCode(Activity a, String mobile) {
        type(a, R.id.et_mobile, mobile);
        // Clearing first makes toast() wait for the answer to this request instead of returning an
        // earlier toast.
        ShadowToast.reset();
        click(a, R.id.btn_get_ver);
        assertEquals("验证码已发送", toast());
        // The code the backend recorded for this mobile is typed in, as a user would copy it from
        // the SMS.
        type(a, R.id.et_ver_code, server.codeFor(mobile));
        type(a, R.id.et_pwd, "123456");
    }

    /** Submits and waits until the screen closes with the backend's answer. */
    static void submit(Activity a) {
        ShadowToast.reset();
        click(a, R.id.btn_login);
        // isFinishing turns true when the screen closes after its submit.
        waitFor(a::isFinishing);
        assertEquals("注册成功", toast());
        // The empty loop only pops each queued intent, so a later nextStarted on this screen does
        // not return one of them.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // the pickers it started are done with
        }
    }

    /** Checks the backend holds the user with this type, and that the user can log in. */
    static Map<String, Object> registered(String mobile, String type) {
        Map<String, Object> user = server.userByMobile(mobile);
        assertEquals(type, user.get("type"));
        logIn(mobile);
        // logIn leaves the signed-in id in AppConstants, and that id must equal the backend's id
        // for this mobile.
        assertEquals(String.valueOf(user.get("id")), AppConstants.userId);
        return user;
    }

    /** Writes a small real JPEG to the file and gives its path. */
    static String photo(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        // Seeding by file name gives differently named files their own pixel noise, while one name
        // always yields the same image.
        Random random = new Random(file.getName().hashCode());
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 90; y++) {
                // Random pixels keep the JPEG from compressing to a nearly empty file.
                bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void farmerRegistersAndLogsIn() {
        RegisterActivity farmer = open(0, RegisterActivity.class);
        enterMobileAndCode(farmer, "13977010001");
        type(farmer, R.id.et_input_localtion, "幸福村3组");
        ((Spinner) farmer.findViewById(R.id.spinner_category)).setSelection(2);
        ((Spinner) farmer.findViewById(R.id.spinner2)).setSelection(3);
        ((Spinner) farmer.findViewById(R.id.tv_vedio)).setSelection(1);
        // The idle lets the spinner selections reach their listeners before submit reads them.
        idle(100);
        submit(farmer);
        Map<String, Object> user = registered("13977010001", "2");
        // Selections 2, 3 and 1 are stored as farmType 3, scale 4 and breed 2, each one the
        // spinner position plus one.
        assertEquals("3", user.get("farmType"));
        assertEquals("4", user.get("scale"));
        assertEquals("2", user.get("breed"));
        // The stored address only has to end with the typed text.
        assertTrue(((String) user.get("address")).endsWith("幸福村3组"));
    }

    @Test
    public void vetRegistersWithCertificatePhotosAndLogsIn() throws Exception {
        DoctorRegisterActivity vet = open(1, DoctorRegisterActivity.class);
        enterMobileAndCode(vet, "13977010002");
        type(vet, R.id.et_input_localtion, "成都市武侯区");
        type(vet, R.id.et_input_name, "张兽医");
        type(vet, R.id.et_input_org, "武侯区动物医院");
        // Two gallery photos come from the picker answer that pickFromGallery builds.
        Intent picker = pickFromGallery(vet, photo(new File(vet.getCacheDir(), "a.jpg")), photo(new File(vet.getCacheDir(), "b.jpg")));
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // the third photo from the camera, after one the user cancelled
        MediaStoreOfOldDevices media = camera();
        // A cancelled camera result must add nothing and leave no dialog showing.
        shadowOf(vet).receiveResult(shoot(vet), Activity.RESULT_CANCELED, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent shot = shoot(vet);
        // The photo is written at the path the screen gave the media store before the camera's
        // result arrives.
        photo(new File(media.data));
        shadowOf(vet).receiveResult(shot, Activity.RESULT_OK, null);
        idle(3000);
        // The first submit cannot reach the backend, and offline checks for the network toast and
        // that no dialog stays up.
        offline(() -> click(vet, R.id.btn_login));
        // A wrong code makes the backend refuse the second submit after its photos were uploaded.
        type(vet, R.id.et_ver_code, "000000");
        click(vet, R.id.btn_login);
        waitForToast("验证码错误"); // refused after the photos were uploaded: a new submit uploads them anew
        type(vet, R.id.et_ver_code, server.codeFor("13977010002"));
        submit(vet);
        Map<String, Object> user = registered("13977010002", "5");
        assertEquals("张兽医", user.get("name"));
        assertEquals("成都市武侯区", user.get("address"));
        assertEquals("武侯区动物医院", user.get("companyName"));
        // pics is comma-separated, and three entries means two gallery photos plus one shot, each
        // counted once despite the two earlier submits.
        assertEquals(3, ((String) user.get("pics")).split(",").length);
    }

    @Test
    public void petOwnerRegistersWithBreedAndDatesAndLogsIn() throws Exception {
        PetRegiestActivity owner = open(2, PetRegiestActivity.class);
        enterMobileAndCode(owner, "13977010003");
        type(owner, R.id.et_input_localtion, "玉林路8号");
        type(owner, R.id.et_input_pet_name, "团子");
        // breed: 猫 → 布偶猫
        click(owner, R.id.rl_pet_category);
        // The category screen is started for a result, so the code below has to deliver its answer
        // back by hand.
        Intent toCategory = shadowOf(owner).getNextStartedActivityForResult().intent;
        PetCategoryActivity category = launch(PetCategoryActivity.class, toCategory);
        // The wait holds until the kinds list has loaded two rows.
        ListView kinds = rows(root(category), R.id.list_view, 2);
        shadowOf(kinds).performItemClick(0);
        Intent toDetail = shadowOf(category).getNextStartedActivityForResult().intent;
        PetDetailActivity detail = launch(PetDetailActivity.class, toDetail);
        AdapterView<?> breeds = rows(root(detail), R.id.grid_view, 2);
        // Position 1 of the breed grid is the breed that the owner screen shows below as 布偶猫.
        breeds.performItemClick(null, 1, 1);
        // Results go back by hand, innermost first: the detail screen's result to the category
        // screen, then the category screen's to the owner screen.
        shadowOf(category).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        shadowOf(owner).receiveResult(toCategory, shadowOf(category).getResultCode(), shadowOf(category).getResultIntent());
        assertEquals("布偶猫", text(root(owner), R.id.tv_pet_category));
        // DatePickerDialog months start at zero, so months 4 and 6 are stored as 2020-5-1 and
        // 2020-7-15.
        pickDate(owner, R.id.rl_pet_birthday, 2020, 4, 1);
        pickDate(owner, R.id.rl_pet_home_time, 2020, 6, 15);
        Intent picker = pickFromGallery(owner, photo(new File(owner.getCacheDir(), "pet.jpg")));
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // The second photo is shot while the camera is still writing it, and the screen has to
        // wait for the file.
        shootWhileWriting(owner);
        // One submit while the backend is unreachable comes before the accepted one.
        offline(() -> click(owner, R.id.btn_login));
        submit(owner);
        Map<String, Object> user = registered("13977010003", "6");
        assertEquals("团子", user.get("petName"));
        // categoryId comes back as a Long, hence 12L.
        assertEquals(12L, user.get("categoryId"));
        assertEquals("2020-5-1", user.get("birthday"));
        assertEquals("2020-7-15", user.get("homeTime"));
        assertTrue(((String) user.get("location")).endsWith("玉林路8号"));
        // Two entries means the gallery photo and the shot, each uploaded once despite the offline
        // submit.
        assertEquals(2, ((String) user.get("photoContents")).split(",").length);
    }

    /**
     * The helper opens the date dialog from the row, sets the date and confirms it, with the month
     * zero-based as DatePickerDialog takes it.
     */
    static void pickDate(Activity a, int row, int year, int month, int day) {
        click(a, row);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void otherUserRegistersAndLogsIn() {
        OtherRegisterActivity other = open(3, OtherRegisterActivity.class);
        enterMobileAndCode(other, "13977010004");
        submit(other);
        // The "other" kind is stored as type 7, where farmer, vet and pet owner were 2, 5 and 6.
        registered("13977010004", "7");
    }

    @Test
    public void registrationRefusesEmptyFieldsAndAnInvalidMobile() throws Exception {
        // The screens are launched directly because only their own field checks run here.
        RegisterActivity farmer = launch(RegisterActivity.class);
        click(farmer, R.id.btn_get_ver);
        assertEquals("手机号码不能为空", toast());
        type(farmer, R.id.et_mobile, "1397701");
        click(farmer, R.id.btn_get_ver);
        assertEquals("请输入正确的手机号码", toast());
        // A mobile that fails the local check must not reach the backend, so no code is recorded
        // for it.
        assertNull(server.codeFor("1397701"));
        // The checks run in field order, code, then password, then address, and each stops the
        // submit with its own toast.
        click(farmer, R.id.btn_login);
        assertEquals("验证码不能为空", toast());
        type(farmer, R.id.et_ver_code, "123456");
        click(farmer, R.id.btn_login);
        assertEquals("密码不能为空", toast());
        type(farmer, R.id.et_pwd, "123456");
        click(farmer, R.id.btn_login);
        assertEquals("请填写详细地址", toast());
        // the vet must add a certificate photo, the pet owner must pick the breed
        DoctorRegisterActivity vet = launch(DoctorRegisterActivity.class);
        for (int id : new int[]{R.id.et_mobile, R.id.et_ver_code, R.id.et_pwd, R.id.et_input_localtion,
                R.id.et_input_name, R.id.et_input_org}) {
            // Every text field holds 1, so only the missing certificate photo is left to refuse
            // the submit.
            type(vet, id, "1");
        }
        click(vet, R.id.btn_login);
        assertEquals("请选择图片", toast());
        PetRegiestActivity owner = launch(PetRegiestActivity.class);
        for (int id : new int[]{R.id.et_mobile, R.id.et_ver_code, R.id.et_pwd, R.id.et_input_localtion,
                R.id.et_input_pet_name}) {
            type(owner, id, "1");
        }
        click(owner, R.id.btn_login);
        assertEquals("请选择宠物品种", toast());
        // None of the refused screens may close.
        assertFalse(farmer.isFinishing() || vet.isFinishing() || owner.isFinishing());
    }
}
