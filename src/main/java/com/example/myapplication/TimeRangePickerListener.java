package com.example.myapplication;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Handles the two time picks for the video window. Mode 0 sets startTime and opens the end picker.
 * Any other mode sets endTime and asks for confirmation.
 */
public final class TimeRangePickerListener
        implements TimePickerDialog.OnTimeSetListener {

    public final int mode;

    public final MainActivity activity;

    public final Calendar calendar;

    public TimeRangePickerListener(MainActivity activity, Calendar calendar, int n) {
        this.mode = n;
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar calendar = this.calendar;
        MainActivity context = this.activity;
        switch (this.mode) {
            default: {
                int n = MainActivity.defaultCode;
                // 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE. Seconds and milliseconds
                // keep whatever the calendar already held.
                calendar.set(11, hourOfDay);
                calendar.set(12, minute);
                context.endTime = calendar.getTimeInMillis();
                // An end at or before the start is rejected and the end picker reopens. startTime
                // is left unchanged.
                if (context.endTime <= context.startTime) {
                    Toast.makeText(context, "\u7ed3\u675f\u65f6\u95f4\u5fc5\u987b\u665a\u4e8e\u5f00\u59cb\u65f6\u95f4", Toast.LENGTH_SHORT).show();
                    context.pickVideoEndDate();
                    return;
                }
                context.updateTimeLabels();
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                String string = "\u786e\u8ba4\u4e0a\u4f20\u4ee5\u4e0b\u65f6\u95f4\u8303\u56f4\u5185\u7684\u89c6\u9891\u5417\uff1f\n\n\u5f00\u59cb\u65f6\u95f4: " + format.format(new Date(context.startTime)) + "\n\u7ed3\u675f\u65f6\u95f4: " + format.format(new Date(context.endTime));
                // MediaDialogClickListener modes 1, 2 and 3 belong to the positive, negative and
                // neutral buttons respectively.
                new AlertDialog.Builder(context).setTitle("\u786e\u8ba4\u89c6\u9891\u67e5\u8be2").setMessage(string).setPositiveButton("\u786e\u8ba4", new MediaDialogClickListener(context, 1)).setNegativeButton("\u53d6\u6d88", new MediaDialogClickListener(context, 2)).setNeutralButton("\u91cd\u65b0\u9009\u62e9", new MediaDialogClickListener(context, 3)).show();
                return;
            }
            case 0: {
                int n = MainActivity.defaultCode;
                calendar.set(11, hourOfDay);
                calendar.set(12, minute);
                context.startTime = calendar.getTimeInMillis();
                context.updateTimeLabels();
                Toast.makeText(context, "\u8bf7\u9009\u62e9\u89c6\u9891\u7ed3\u675f\u65f6\u95f4", Toast.LENGTH_SHORT).show();
                context.pickVideoEndDate();
            }
        }
    }
}
