package cn.garsatec.com.animalhusbandry.expert;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.garsatec.com.animalhusbandry.AppTest;
import cn.garsatec.com.animalhusbandry.activity.MainActivity;

/** What the expert area's tests share: the main screen's tabs, lists and pickers. */
abstract class Screens extends AppTest {

    static MainActivity main(String mobile) {
        logIn(mobile);
        return launch(MainActivity.class);
    }

    /** Shows the main screen's tab and returns its view. */
    static View tab(MainActivity main, int index, Class<? extends Fragment> cls) {
        main.viewPager.setCurrentItem(index);
        idle(100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the list shows n rows (a header counts), and returns it. */
    static <T extends AdapterView<?>> T rows(View root, int id, int n) {
        @SuppressWarnings("unchecked")
        T list = (T) root.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        return list;
    }

    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static void tap(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    /** Picks the spinner's entry once it offers it. */
    static void pick(View root, int id, String entry) {
        Spinner spinner = (Spinner) root.findViewById(id);
        waitFor(() -> spinner.getAdapter() != null && indexOf(spinner, entry) >= 0);
        spinner.setSelection(indexOf(spinner, entry));
        idle(100);
    }

    private static int indexOf(Spinner spinner, String entry) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (entry.equals(spinner.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The backend's answer to a request made as the app makes it (parameters in the query). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> backend(String pathAndQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().close();
            try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(in, Map.class);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The row of the backend's list whose field has this value, or null. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> backendRow(String path, String field, String value) {
        Map<String, Object> page = (Map<String, Object>) backend(path).get("content");
        for (String key : new String[]{"listData", "items"}) {
            for (Map<String, Object> row : page.get(key) == null ? new ArrayList<Map<String, Object>>()
                    : (List<Map<String, Object>>) page.get(key)) {
                if (value.equals(row.get(field))) {
                    return row;
                }
            }
        }
        return null;
    }

    static String firstTitle(ListView list, int titleId) {
        return text(row(list, 0), titleId);
    }
}
