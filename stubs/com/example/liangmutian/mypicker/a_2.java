// Stand-in for MyPicker com.example.liangmutian.mypicker.DatePickerDialog (obfuscated as a_2): its Builder (a_3) makes
// an android.app.DatePickerDialog that reports the chosen year, month (1-12) and day, or the cancel.
package com.example.liangmutian.mypicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

public class a_2 {

    /** OnDateSelectedListener */
    public interface b_2 {

        /** onDateSelected: {年, 月, 日} */
        void a(int[] dates);

        /** onCancel */
        void a();
    }

    /** Builder */
    public static class a_3 {

        private final Context context;
        private b_2 listener;
        private final Calendar selected = Calendar.getInstance();
        private int maxYear = -1;

        public a_3(Context context) {
            this.context = context;
        }

        /** setOnDateSelectedListener */
        public a_3 a(b_2 listener) {
            this.listener = listener;
            return this;
        }

        /** setMaxYear: no later date than the end of that year */
        public a_3 b(int year) {
            maxYear = year;
            return this;
        }

        /** setSelectYear: the year shown first */
        public a_3 a(int year) {
            selected.set(Calendar.YEAR, year);
            return this;
        }

        /** create */
        public Dialog a() {
            DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    if (listener != null) {
                        listener.a(new int[]{year, month + 1, dayOfMonth});
                    }
                }
            }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
            if (maxYear > 0) {
                Calendar max = Calendar.getInstance();
                max.set(maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
                dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
            }
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (listener != null) {
                        listener.a();
                    }
                }
            });
            return dialog;
        }
    }
}
