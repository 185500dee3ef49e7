package cn.garsatec.com.animalhusbandry.expert;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import cn.garsatec.com.animalhusbandry.AppTest;

/** What the expert area's tests share: picking from the screens' spinners, a list's first title. */
abstract class Screens extends AppTest {

    /** Picks the spinner's entry once it offers it. */
    static void pick(View root, int id, String entry) {
        Spinner spinner = (Spinner) root.findViewById(id);
        // The adapter is filled only when the screen's request answers, so both the adapter and
        // the entry are awaited.
        waitFor(() -> spinner.getAdapter() != null && indexOf(spinner, entry) >= 0);
        spinner.setSelection(indexOf(spinner, entry));
        // Gives the selection's follow-up work 100 ms before the caller reads the screen.
        idle(100);
    }

    private static int indexOf(Spinner spinner, String entry) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (entry.equals(spinner.getAdapter().getItem(i))) {
                return i;
            }
        }
        // -1 when absent; pick waits until this is 0 or more.
        return -1;
    }

    static String firstTitle(ListView list, int titleId) {
        return text(row(list, 0), titleId);
    }
}
