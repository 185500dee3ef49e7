package cn.garsatec.com.animalhusbandry;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.BackendServer;
import cn.garsatec.com.animalhusbandry.activity.BannerWebActivity;
import cn.garsatec.com.animalhusbandry.activity.LoginActivity;
import cn.garsatec.com.animalhusbandry.activity.MainActivity;
import cn.garsatec.com.animalhusbandry.fragment.HomeFragment;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the backend stand-in runs in-process and the app's base URL points at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * One server is shared by every test in the JVM. It starts on the first test and is never
     * stopped, so data one test creates stays visible to later tests.
     */
    protected static BackendServer server;

    @Before
    public void startBackend() {
        if (server == null) {
            // Port 0 lets the system pick a free port, and baseUrl() reports the port it chose.
            server = BackendServer.start(0);
        }
        // The property is set again before every test, so each test starts pointed at the running
        // server.
        System.setProperty("animalhusbandry.baseUrl", server.baseUrl());
    }

    /** The user has granted what the app asks for. */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE);
    }

    /** Runs the main looper until the condition holds (the network answers on a background thread). */
    protected static void waitFor(Callable<Boolean> condition) {
        // The limit is ten seconds of real time. Queued main-thread work runs before each check,
        // because network callbacks are posted there. The loop polls every 10 ms.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // An exception from the condition fails the test at once instead of being retried.
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    protected static void idle(long millis) {
        // This advances the main looper's clock and runs the delayed posts that fall due. Unlike
        // waitFor, it spends no real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the activity starts another one, and returns that intent. */
    protected static Intent nextStarted(final Activity activity) {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is kept in the array
        // for the return.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // returned activity is already on screen.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Logs in through the login screen, as the user would (seeded accounts have the password 123456). */
    protected static void logIn(String mobile) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_username, mobile);
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        // This checks only that some screen was started, not which one. A refused login ends in
        // "timed out".
        nextStarted(login);
    }

    protected static String toast() {
        // Any existing toast counts, including one left from an earlier step. Callers reset
        // ShadowToast first when that matters.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast, or one shown while waiting (a reload may toast right after it), reads this text. */
    protected static void waitForToast(String text) {
        // The latest toast is kept only when it already reads this text. Otherwise the record is
        // cleared, so showedToast sees only toasts shown from now on.
        if (!text.equals(ShadowToast.getTextOfLatestToast())) {
            ShadowToast.reset();
        }
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /** Runs the action while the backend can't be reached, lets the failures reach the screen, and returns the result. */
    protected static <T> T unreachable(Callable<T> action) {
        // Port 1 on loopback makes the app's requests fail to connect.
        System.setProperty("animalhusbandry.baseUrl", "http://127.0.0.1:1/");
        try {
            T result = action.call();
            // Half a second of real time, with the looper running, lets the failure callbacks
            // reach the screen before the URL is restored.
            long end = System.currentTimeMillis() + 500;
            waitFor(() -> System.currentTimeMillis() > end);
            return result;
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            // The URL is restored even when the action throws, so later requests reach the server
            // again.
            System.setProperty("animalhusbandry.baseUrl", server.baseUrl());
        }
    }

    /** Runs the action while the backend can't be reached: the screen tells of the network error and no dialog stays up. */
    protected static void offline(Runnable action) {
        unreachable(() -> {
            action.run();
            waitForToast("网络中断，请检查您的网络状态");
            return null;
        });
        // Only the dialog shown last is checked, so a progress dialog left up after the error
        // fails here.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps this button of the dialog shown last. */
    protected static void pressDialogButton(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    // ---------------------------------------------------------------- the backend stand-in, called directly

    /** Calls a backend endpoint directly (to set up content or read back what it holds); returns its JSON. */
    protected static JsonObject api(String path, String... keysAndValues) {
        try {
            StringBuilder query = new StringBuilder();
            // Arguments alternate key and value, and an odd count throws. Only values are
            // URL-encoded. For example, api("/x", "a", "1 2") posts to /x?a=1+2.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                query.append(i == 0 ? "?" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + query).openConnection();
            // The parameters travel in the query string; the POST has no body.
            c.setRequestMethod("POST");
            // The \A delimiter makes next() return the whole response as one token. An empty body
            // throws.
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return JsonParser.parseString(s.next()).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The entry of a list answer (content.listData, else content.items) whose field has this value, or null. */
    protected static JsonObject entry(JsonObject answer, String field, String value) {
        JsonObject content = answer.getAsJsonObject("content");
        // listData is preferred. When neither array exists, list is null and the loop throws.
        JsonArray list = content.has("listData") ? content.getAsJsonArray("listData") : content.getAsJsonArray("items");
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(field);
            // Values are compared as strings, so a numeric 7 matches "7". Absent and JSON-null
            // fields are skipped.
            if (v != null && !v.isJsonNull() && value.equals(v.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** How many entries a list answer has in all (content.totalCount). */
    protected static int totalCount(JsonObject answer) {
        return answer.getAsJsonObject("content").get("totalCount").getAsInt();
    }

    /** The bytes the backend serves for a URL it returned from an upload. */
    protected static int servedLength(String url) {
        try (InputStream in = new URL(url).openStream()) {
            // Only the byte count is checked, not the content.
            return in.readAllBytes().length;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // ---------------------------------------------------------------- screens and their views

    /** The activity's whole window, to look views up in. */
    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** What the text view {@code id} under root shows. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view of this class (and, when given, starting with this text) in the tree. */
    protected static <T extends View> T find(View v, Class<T> cls, String text) {
        // The search is depth-first in child order, and the first match wins. When text is given,
        // cls must be a TextView type or the cast throws. Text matches as a prefix.
        if (cls.isInstance(v) && (text == null || ((TextView) v).getText().toString().startsWith(text))) {
            return cls.cast(v);
        }
        // The instanceof test in the loop condition lets leaf views fall through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), cls, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Logs in and opens the main screen. */
    protected static MainActivity mainScreen(String mobile) {
        logIn(mobile);
        return launch(MainActivity.class);
    }

    /** Shows the main screen's tab and returns its view. */
    protected static View tab(MainActivity main, int index, Class<? extends Fragment> cls) {
        // 100 ms of looper time lets the page change run before the fragments are searched.
        main.viewPager.setCurrentItem(index);
        idle(100);
        // The first attached fragment of that class is returned, whatever its tab.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /** Logs in, opens Home and taps its grid item; returns what it starts. */
    protected static Intent openFromHomeGrid(String mobile, int position) {
        MainActivity main = mainScreen(mobile);
        tapRow((GridView) tab(main, 0, HomeFragment.class).findViewById(R.id.mygridview), position);
        return nextStarted(main);
    }

    /** Taps the banner's page now shown and returns the web screen it opens. */
    protected static BannerWebActivity tapShownBanner(Activity host, ViewPager pages) {
        idle(100);
        for (int i = 0; i < pages.getChildCount(); i++) {
            // The page shown is the child whose left edge equals the pager's scroll offset. If
            // none matches, nothing is clicked and nextStarted times out.
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                pages.getChildAt(i).performClick();
            }
        }
        Intent web = nextStarted(host);
        assertEquals(BannerWebActivity.class.getName(), web.getComponent().getClassName());
        return launch(BannerWebActivity.class, web);
    }

    // ---------------------------------------------------------------- lists

    /** Waits until the list shows n rows (a header counts), and returns it. */
    protected static <T extends AdapterView<?>> T rows(View root, int id, int n) {
        @SuppressWarnings("unchecked")
        T list = (T) root.findViewById(id);
        // The count must be exactly n. A list that skips past n without stopping there times out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        return list;
    }

    /** How many rows the list shows (-1 before it has an adapter). */
    protected static int rowCount(AdapterView<?> list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** The row as the list draws it at this position (header rows included). */
    protected static View row(AdapterView<?> list, int position) {
        // A fresh row is built from the adapter (no convertView), so rows off screen can be read
        // too.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the row at this position. */
    protected static void tapRow(AdapterView<?> list, int position) {
        // The position doubles as the row id.
        list.performItemClick(row(list, position), position, position);
    }

    /** The position of the first row whose text view {@code id} reads {@code text}, or -1. */
    protected static int rowWith(AdapterView<?> list, int id, String text) {
        // Rows are read through the adapter, so positions include headers.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View v = row(list, i).findViewById(id);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /** Waits until the list shows a row whose text view {@code id} reads {@code text}; returns its position. */
    protected static int waitForRow(AdapterView<?> list, int id, String text) {
        final int[] found = {-1};
        waitFor(() -> (found[0] = rowWith(list, id, text)) >= 0);
        return found[0];
    }

    // ---------------------------------------------------------------- photos and their pickers

    /** The device's media store as before Android 10: it takes the file (_data) a camera is to write to. */
    protected static final class MediaStoreOfOldDevices extends ContentProvider {
        /**
         * This is the path the app asked the camera to write to. It stays null until the app
         * inserts.
         */
        public String data;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            data = values.getAsString(MediaStore.Images.Media.DATA);
            // Every insert gets id 1, and only the latest _data is kept.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device has a camera, which writes where the screen asked the media store for; returns that store. */
    protected static MediaStoreOfOldDevices camera() {
        MediaStoreOfOldDevices media = new MediaStoreOfOldDevices();
        // The provider is registered under the media store authority, so the app's inserts land
        // here.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        // This makes ACTION_IMAGE_CAPTURE resolve to exactly one camera activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        return media;
    }

    /** Taps the photo list's camera entry; returns the intent the camera is opened with, to answer. */
    protected static Intent shoot(Activity activity) {
        addPhoto(activity, R.id.dialog_feedback_picture);
        // Answering with this same intent routes the result to the screen's request.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Takes a photo the camera is still writing when it answers: the screen waits, without blocking, until it is written. */
    protected static void shootWhileWriting(Activity activity) {
        MediaStoreOfOldDevices media = camera();
        shadowOf(activity).receiveResult(shoot(activity), Activity.RESULT_OK, null);
        // The file is still unwritten after 3 s of looper time, so the progress dialog must still
        // be up.
        idle(3000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // media.data was filled when the app opened the camera.
        writeJpeg(new File(media.data), 600, 400);
        // Once the file exists, another half second must be enough to close the dialog.
        idle(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Writes a small real JPEG of this size to the file; returns its path. */
    protected static String writeJpeg(File file, int width, int height) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The pixels keep their zero default; only the size matters.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return file.getAbsolutePath();
    }

    /** The gallery picker's answer: these photos chosen. */
    protected static Intent pickedPhotos(String... paths) {
        // The paths keep their order in a string ArrayList under the picker's EXTRA_RESULT key.
        return new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(Arrays.asList(paths)));
    }

    /** Taps the photo list's "+" (its last item) and the photo dialog's entry (camera or gallery). */
    protected static void addPhoto(Activity activity, int entry) {
        // findViewHolderForAdapterPosition returns null for an item not laid out, hence the idle
        // first.
        idle(100);
        RecyclerView photos = (RecyclerView) activity.findViewById(R.id.rv_photo);
        photos.findViewHolderForAdapterPosition(photos.getAdapter().getItemCount() - 1).itemView.performClick();
        // entry is a view id inside the dialog shown last.
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
    }

    /** Adds photos from the gallery: answers the gallery picker the screen opens with these files; returns its intent. */
    protected static Intent pickFromGallery(Activity activity, String... paths) {
        addPhoto(activity, R.id.dialog_feedback_map);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, pickedPhotos(paths));
        return picker;
    }

    /** Taps the picture grid's "add" cell (after the pictures already chosen). */
    protected static void tapAdd(Activity host, int chosen) {
        // The add cell's child index equals the number of pictures already chosen.
        idle(100);
        ((ViewGroup) host.findViewById(R.id.recycler)).getChildAt(chosen).findViewById(R.id.fiv).performClick();
    }

    /**
     * Answers the picture picker the host has just opened: the gallery holds {@code count} new photos (small real
     * JPEGs), the user taps each of them and, when the picker takes several, its "完成" button.
     */
    protected static void pickPhotos(Activity host, int count) {
        Intent open = nextStarted(host);
        assertEquals(PictureSelectorActivity.class.getName(), open.getComponent().getClassName());
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (int i = 0; i < count; i++) {
            ContentValues photo = new ContentValues();
            photo.put(MediaStore.MediaColumns.DISPLAY_NAME, "pet" + i + ".jpg");
            photo.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            // Each photo is inserted so the picker's own query lists it. The path the store
            // reports for it is then filled with an 8×8 JPEG.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
            try (Cursor c = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                c.moveToFirst();
                File file = new File(c.getString(0));
                // The directories of the reported path may not exist yet.
                file.getParentFile().mkdirs();
                writeJpeg(file, 8, 8);
            }
        }
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, open).setup().get();
        View content = picker.getWindow().getDecorView();
        GridView grid = find(content, GridView.class, null);
        // The loop taps positions 1 to count, so count 2 taps 1 and 2.
        for (int i = 1; i <= count; i++) { // the camera cell comes first
            grid.performItemClick(null, i, i);
        }
        // A picker that takes one photo finishes on the tap itself. Only a picker still open needs
        // 完成.
        if (!picker.isFinishing()) {
            find(content, TextView.class, "完成").performClick();
        }
        idle(10);
    }
}
