/*
 * Boots the app from its package launch intent under Robolectric and follows each activity the
 * current one starts until none is started. It then prints the visible text views of the last
 * screen. The base URL comes from the animalhusbandry.baseUrl property, or from a BackendServer
 * the run starts itself when that property is unset. print walks the window's view tree depth
 * first and skips any view that is not visible, along with all of its children.
 */
package cn.garsatec.com.animalhusbandry;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Launches the app as its host would and prints the screen it reaches (not part of the test suite):
 * mvn -q test -Dtest=Start [-Danimalhusbandry.baseUrl=http://127.0.0.1:8080/]
 * Without a base URL it starts the backend stand-in itself, on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        if (System.getProperty("animalhusbandry.baseUrl") == null) {
            System.setProperty("animalhusbandry.baseUrl", BackendServer.start(0).baseUrl());
        }
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        Activity activity = null;
        // The loop stops when nothing was started or the intent names no component, and activity
        // then holds the last screen launched.
        while (intent != null && intent.getComponent() != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Ten seconds of main-looper time let delayed steps, such as a splash timer, fire
            // before the next started activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Backend: " + System.getProperty("animalhusbandry.baseUrl"));
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A view without a positive id prints an empty name, and any other view prints its
            // resource entry name.
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            String hint = text.getHint() == null ? "" : " (" + text.getHint() + ")";
            // EditText is tested here because it is itself a TextView. A field is labelled "field"
            // and other text "text", and a hint follows in parentheses.
            System.out.println(indent + (view instanceof EditText ? "field " : "text  ") + name + ": " + text.getText() + hint);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
