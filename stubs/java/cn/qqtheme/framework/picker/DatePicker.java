/*
 * Stand-in for cn.qqtheme.framework.picker.DatePicker of the AndroidPicker library (1.5.x), which no
 * package registry serves. Own code, only the members the app calls: it shows the platform's
 * DatePickerDialog limited to the range, starting on the selected day, and hands the picked date
 * to the OnYearMonthDayPickListener as "yyyy", "MM", "dd" (month 1-12, zero-filled like the library).
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {
    private final Activity activity;
    private long rangeStart = -1;
    private long rangeEnd = -1;
    private int selectedYear, selectedMonth, selectedDay;
    private OnYearMonthDayPickListener onDatePickListener;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar today = Calendar.getInstance();
        setSelectedItem(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    /** Months are 1-12 here, as in the library. */
    public void setRangeStart(int year, int month, int day) {
        rangeStart = millis(year, month, day);
    }

    public void setRangeEnd(int year, int month, int day) {
        rangeEnd = millis(year, month, day);
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, day) -> {
            if (onDatePickListener != null) {
                onDatePickListener.onDatePicked(String.valueOf(year),
                        String.format(Locale.US, "%02d", month + 1), String.format(Locale.US, "%02d", day));
            }
        }, selectedYear, selectedMonth - 1, selectedDay);
        if (rangeStart >= 0) dialog.getDatePicker().setMinDate(rangeStart);
        if (rangeEnd >= 0) dialog.getDatePicker().setMaxDate(rangeEnd);
        dialog.show();
    }

    private static long millis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
