// Stand-in for MyPicker com.example.liangmutian.mypicker.DatePickerDialog: its Builder makes an
// android.app.DatePickerDialog that reports the chosen year, month (1-12) and day, or the cancel.
package com.example.liangmutian.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDialog {

    public interface OnDateSelectedListener {

        /** {年, 月, 日} */
        void onDateSelected(int[] dates);

        void onCancel();
    }

    public static class Builder {

        private final Context context;
        private OnDateSelectedListener listener;
        private final Calendar selected = Calendar.getInstance();
        private int maxYear = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /** no later date than the end of that year */
        public Builder setMaxYear(int year) {
            maxYear = year;
            return this;
        }

        /** the year shown first */
        public Builder setSelectYear(int year) {
            selected.set(Calendar.YEAR, year);
            return this;
        }

        public Dialog create() {
            android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context, new android.app.DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    if (listener != null) {
                        listener.onDateSelected(new int[]{year, month + 1, dayOfMonth});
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
                        listener.onCancel();
                    }
                }
            });
            return dialog;
        }
    }
}
