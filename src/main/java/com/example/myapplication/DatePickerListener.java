/*
 * Second step of a date-then-time picker: it stores the chosen date in the shared Calendar and
 * opens a 24-hour time dialog seeded with that Calendar's hour and minute. Action 0 leads to the
 * video start-time step and any other action to the end-time step. Each passes the same Calendar
 * on to TimeRangePickerListener, which receives the date set here.
 */
package com.example.myapplication;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final int action;
    public final MainActivity activity;
    public final Calendar calendar;

    public DatePickerListener(MainActivity mainActivity, Calendar calendar, int action) {
        this.action = action;
        this.activity = mainActivity;
        this.calendar = calendar;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        int action = this.action;
        Calendar calendar = this.calendar;
        MainActivity mainActivity = this.activity;
        switch (action) {
            case 0: {
                int code = MainActivity.defaultCode;
                mainActivity.getClass();
                // month is zero-based, as DatePicker and Calendar both use it; the hour, minute
                // and seconds already in the Calendar are kept.
                calendar.set(year, month, dayOfMonth);
                // 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE, and true selects the
                // 24-hour view.
                TimePickerDialog timePickerDialog = new TimePickerDialog(mainActivity, new TimeRangePickerListener(mainActivity, calendar, 0), calendar.get(11), calendar.get(12), true);
                timePickerDialog.setTitle("选择视频开始时间");
                timePickerDialog.show();
                return;
            }
            default: {
                int code = MainActivity.defaultCode;
                mainActivity.getClass();
                calendar.set(year, month, dayOfMonth);
                TimePickerDialog timePickerDialog = new TimePickerDialog(mainActivity, new TimeRangePickerListener(mainActivity, calendar, 1), calendar.get(11), calendar.get(12), true);
                timePickerDialog.setTitle("选择视频结束时间");
                timePickerDialog.show();
                return;
            }
        }
    }
}
