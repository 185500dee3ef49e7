package cn.garsatec.com.animalhusbandry.forum;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelectorActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import cn.garsatec.com.animalhusbandry.AppTest;
import cn.garsatec.com.animalhusbandry.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the forum and adverts tests share: calls to the backend stand-in, list rows, the picture picker. */
public abstract class ContentSteps extends AppTest {

    /** Calls a backend endpoint directly (to set up content or read back what it holds); returns its JSON. */
    protected static JsonObject api(String path, String... keysAndValues) {
        try {
            StringBuilder query = new StringBuilder();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                query.append(i == 0 ? "?" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + query).openConnection();
            c.setRequestMethod("POST");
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
        JsonArray list = content.has("listData") ? content.getAsJsonArray("listData") : content.getAsJsonArray("items");
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && value.equals(v.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Waits until the list shows a row whose text view {@code id} reads {@code text}; returns its position. */
    protected static int waitForRow(ListView list, int id, String text) {
        final int[] found = {-1};
        waitFor(() -> (found[0] = rowWith(list, id, text)) >= 0);
        return found[0];
    }

    protected static int rowWith(ListView list, int id, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View v = row(list, i).findViewById(id);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /** The row as the list draws it at this position (header rows included). */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the row at this position. */
    protected static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(row((ListView) list, position), position, position);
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
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
            try (Cursor c = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                c.moveToFirst();
                File file = new File(c.getString(0));
                file.getParentFile().mkdirs();
                writeJpeg(file);
            }
        }
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, open).setup().get();
        View content = picker.getWindow().getDecorView();
        GridView grid = find(content, GridView.class, null);
        for (int i = 1; i <= count; i++) { // the camera cell comes first
            grid.performItemClick(null, i, i);
        }
        if (!picker.isFinishing()) {
            find(content, TextView.class, "完成").performClick();
        }
        idle(10);
    }

    /** Taps the picture grid's "add" cell (after the pictures already chosen). */
    protected static void tapAdd(Activity host, int chosen) {
        idle(100);
        ((ViewGroup) host.findViewById(R.id.recycler)).getChildAt(chosen).findViewById(R.id.fiv).performClick();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void writeJpeg(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The first view of this class (and, when given, starting with this text) in the tree. */
    protected static <T extends View> T find(View v, Class<T> cls, String text) {
        if (cls.isInstance(v) && (text == null || ((TextView) v).getText().toString().startsWith(text))) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), cls, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The bytes the backend serves for a URL it returned from an upload. */
    protected static int servedLength(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes().length;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
