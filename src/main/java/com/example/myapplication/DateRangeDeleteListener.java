/*
 * Turns the four date and time pickers of the range-delete dialog into a millisecond range and
 * asks for confirmation before deleting. The start is set to second 0, millisecond 0 of its
 * minute, and the end to second 59, millisecond 999 of its minute, so both chosen minutes are
 * fully covered. A start after the end is rejected with a toast. Otherwise a second dialog shows
 * both times in the activity's dateFormat and hands the range to DateRangeConfirmListener on its
 * delete button.
 */
package com.example.myapplication;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.myapplication.DataBase.AppDatabase;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateRangeDeleteListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final AppDatabase database;
    public final DatePicker endDatePicker;
    public final TimePicker endTimePicker;
    public final DatePicker startDatePicker;
    public final TimePicker startTimePicker;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int n = MainActivity.defaultCode;
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        Calendar calendar = Calendar.getInstance();
        // DatePicker months are zero-based like Calendar's, so they pass straight through. The
        // Calendar uses the default time zone.
        calendar.set(this.startDatePicker.getYear(), this.startDatePicker.getMonth(), this.startDatePicker.getDayOfMonth(), this.startTimePicker.getHour(), this.startTimePicker.getMinute(), 0);
        // The six-field set leaves the milliseconds from getInstance's current time in place, so
        // they are cleared explicitly.
        calendar.set(Calendar.MILLISECOND, 0);
        long startTime = calendar.getTimeInMillis();
        calendar = Calendar.getInstance();
        // Example: a start and end both at 10:05 give 10:05:00.000 to 10:05:59.999, a one-minute
        // window rather than an empty one.
        calendar.set(this.endDatePicker.getYear(), this.endDatePicker.getMonth(), this.endDatePicker.getDayOfMonth(), this.endTimePicker.getHour(), this.endTimePicker.getMinute(), 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long endTime = calendar.getTimeInMillis();
        // Equal start and end minutes pass this check, since the end is always 59.999 seconds
        // later than the start.
        if (startTime > endTime) {
            Toast.makeText(mainActivity, "\u5f00\u59cb\u65f6\u95f4\u4e0d\u80fd\u665a\u4e8e\u7ed3\u675f\u65f6\u95f4", Toast.LENGTH_SHORT).show();
            return;
        }
        DateFormat dateFormat = mainActivity.dateFormat;
        new AlertDialog.Builder(mainActivity).setTitle("确认删除").setMessage("确定要删除 " + dateFormat.format(new Date(startTime)) + " 至 " + dateFormat.format(new Date(endTime)) + " 的所有记录吗?").setPositiveButton("删除", new DateRangeConfirmListener(mainActivity, this.database, startTime, endTime)).setNegativeButton("取消", null).show();
    }

    public DateRangeDeleteListener(MainActivity mainActivity, DatePicker startDatePicker, TimePicker startTimePicker, DatePicker endDatePicker, TimePicker endTimePicker, AppDatabase appDatabase) {
        this.activity = mainActivity;
        this.startDatePicker = startDatePicker;
        this.startTimePicker = startTimePicker;
        this.endDatePicker = endDatePicker;
        this.endTimePicker = endTimePicker;
        this.database = appDatabase;
    }
}
