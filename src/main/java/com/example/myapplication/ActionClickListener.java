/*
 * Runs one of three click actions chosen by the kind code, reading the target and data as
 * different types for each action. Kind 0 deletes a user row by username through the admin
 * screen's database helper, then reloads the adapter's cursor. Kind 1 opens a stored image file in
 * another app through a content URI. Any other kind builds a dialog of start and end date and time
 * pickers, and DateRangeDeleteListener handles its delete button. Whoever constructs the listener
 * must pair kind, target and data correctly, because a mismatch fails at the cast with
 * ClassCastException.
 */
package com.example.myapplication;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.example.myapplication.DataBase.AppDatabase;
import com.example.myapplication.model.ImageEntity;

import java.io.File;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the action: 0 and 1 each have their own branch, and any other value falls to the
     * date-range dialog.
     */
    public final int kind;
    /**
     * For kind 0 this is a UserListAdapter; otherwise it is a MainActivity.
     */
    public final Object target;
    /**
     * For kind 0 this is the username String, for kind 1 an ImageEntity, and otherwise an
     * AppDatabase.
     */
    public final Object data;
    public ActionClickListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }
    @Override
    public final void onClick(View v) {
        final Object t = this.target;
        final Object d = this.data;
        switch (kind) {
            case 0:
                /*
                AdminActivity user list: delete the user and refresh the cursor
                 */
                UserListAdapter uad = (UserListAdapter)t;
                AdminActivity ctx99 = uad.activity;
                String username99 = (String)d;

                // The delete binds the username as an argument instead of putting it into the SQL
                // text, and rows99 counts the removed rows, which is 0 when no user has that name.
                SQLiteDatabase db99 = ctx99.dbHelper.getWritableDatabase();
                String[] whereArgs99 = new String[]{username99};
                int rows99 = db99.delete("users", "username = ?", whereArgs99);
                // Only a nonzero count refreshes the list; a miss shows the failure toast and
                // leaves the adapter unchanged.
                db99.close();
                if (rows99 > 0) {
                    Toast.makeText(ctx99, "用户已删除", Toast.LENGTH_SHORT).show();
                    SQLiteDatabase readableDb99 = ctx99.dbHelper.getReadableDatabase();
                    String[] columns99 = new String[]{"_id", "username", "password", "user_project_id", "user_project_name"};
                    // Queries every user row with no filter or ordering, and changeCursor hands
                    // the result to the adapter so the deleted name disappears from the list.
                    Cursor newCursor99 = readableDb99.query("users", columns99, null, null, null, null, null);
                    uad.changeCursor(newCursor99);
                } else {
                    Toast.makeText(ctx99, "删除失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                /*
                Opens the image file in an external viewer
                 */
                int ign = MainActivity.defaultCode;
                MainActivity ctx88 = (MainActivity)t;
                ImageEntity img88 = (ImageEntity)d;

                File file88 = new File(img88.path);
                // The authority is the package name plus ".fileprovider". It must match a
                // FileProvider declared for the app, and the file must lie under one of that
                // provider's configured paths, or getUriForFile throws IllegalArgumentException.
                Uri uri88 = FileProvider.getUriForFile(ctx88, ctx88.getPackageName() + ".fileprovider", file88);
                Intent intent88 = new Intent(Intent.ACTION_VIEW);
                intent88.setDataAndType(uri88, "image/*");
                // Without this read grant, the receiving viewer could not open the content URI.
                intent88.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ctx88.startActivity(intent88);
                break;
            default:
                /*
                Shows the delete-by-time-range dialog
                 */
                int dc = MainActivity.defaultCode;
                MainActivity ctx 		= (MainActivity)t;
                AppDatabase db3 		= (AppDatabase)d;

                AlertDialog.Builder builder3 = new AlertDialog.Builder(ctx);
                builder3.setTitle("按时间段删除");

                // Two stacked date-and-time picker pairs can be taller than the screen, so the
                // form sits inside a ScrollView.
                ScrollView scrollView3 = new ScrollView(ctx);
                LinearLayout layout3 	= new LinearLayout(ctx);
                layout3.setOrientation(LinearLayout.VERTICAL);
                // The padding and the separator height below are raw pixel values, not dp.
                layout3.setPadding(32, 32, 32, 32);

                TextView startLabel3 = new TextView(ctx);
                startLabel3.setText("开始时间:");
                startLabel3.setTextSize(18);
                layout3.addView(startLabel3);

                LinearLayout startLayout3 = new LinearLayout(ctx);
                startLayout3.setOrientation(LinearLayout.VERTICAL);

                DatePicker startDate3 	= new DatePicker(ctx);
                // Hides the calendar view so each date picker stays compact.
                startDate3.setCalendarViewShown(false);
                startLayout3.addView(startDate3);

                TimePicker startTime3 	= new TimePicker(ctx);
                // Uses 24-hour mode, so hours run from 0 to 23 with no AM/PM choice.
                startTime3.setIs24HourView(true);
                startLayout3.addView(startTime3);

                layout3.addView(startLayout3);

                View separator3 = new View(ctx);
                separator3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 32));
                layout3.addView(separator3);

                TextView endLabel3 = new TextView(ctx);
                endLabel3.setText("结束时间:");
                endLabel3.setTextSize(18);
                layout3.addView(endLabel3);

                LinearLayout endLayout3 	= new LinearLayout(ctx);
                endLayout3.setOrientation(LinearLayout.VERTICAL);

                DatePicker endDate3 		= new DatePicker(ctx);
                endDate3.setCalendarViewShown(false);
                endLayout3.addView(endDate3);

                TimePicker endTime3 		= new TimePicker(ctx);
                endTime3.setIs24HourView(true);
                endLayout3.addView(endTime3);

                layout3.addView(endLayout3);
                scrollView3.addView(layout3);
                builder3.setView(scrollView3);

                // The pickers are passed as views, not as read values, so DateRangeDeleteListener
                // reads whatever the user has set at the moment the delete button is pressed.
                builder3.setPositiveButton("删除", new DateRangeDeleteListener(ctx, startDate3, startTime3, endDate3, endTime3, db3));

                // With a null listener, the cancel button only dismisses the dialog.
                builder3.setNegativeButton("取消", null);
                AlertDialog dialog3 = builder3.create();
                // The window exists only after create(). Its width is widened to MATCH_PARENT
                // before show(), so the dialog opens at full width, and copyFrom keeps every other
                // existing attribute.
                Window window3 			= dialog3.getWindow();
                if (window3 != null) {
                    WindowManager.LayoutParams lp3 = new WindowManager.LayoutParams();
                    lp3.copyFrom(window3.getAttributes());
                    lp3.width  = WindowManager.LayoutParams.MATCH_PARENT;
                    lp3.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window3.setAttributes(lp3);
                }
                dialog3.show();
        }
    }
}
