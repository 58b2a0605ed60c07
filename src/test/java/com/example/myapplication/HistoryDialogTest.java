/*
 * Tests the history and upload-queue dialogs of MainActivity. Rows are written straight into
 * database1 or database2, the dialog is opened from its button, and the test waits for the rows
 * before clicking. Helpers walk the dialog's view tree to find rows, pickers and buttons by id,
 * type or text.
 */
package com.example.myapplication;

import static com.example.myapplication.Support.latestDialog;
import static com.example.myapplication.Support.press;
import static com.example.myapplication.Support.rows;
import static com.example.myapplication.Support.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.example.myapplication.DataBase.AppDatabase;
import com.example.myapplication.model.ImageEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class HistoryDialogTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Support.mainActivity("history-user");
    }

    /**
     * Rows differ only in file name and time, and every other constructor value is the same; the
     * lambda returns null because offMain runs a task that yields a value.
     */
    private void store(AppDatabase database, String name, long time) {
        String path = Support.photo("DCIM/" + name).getPath();
        Support.offMain(() -> {
            database.getImageDao().insertImage(new ImageEntity(path, time, 30.0, 120.0, 10.0, "history-user", "0", "P001", "T1", 2, true));
            return null;
        });
    }

    private AlertDialog open(int button, int rows) {
        activity.findViewById(button).performClick();
        // Rows load asynchronously, so the wait needs the newest dialog to be showing with exactly
        // the expected number of rows.
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing() && items(latestDialog()).size() == rows);
        return latestDialog();
    }

    /** The rows of a history dialog. */
    private static List<View> items(AlertDialog dialog) {
        return find(dialog.getWindow().getDecorView(), view -> view.getId() == R.id.item_layout, new ArrayList<>());
    }

    /**
     * Depth-first search in child order that stops at a matching view, so nothing nested inside a
     * match is collected; the found list follows layout order, which the time-range test relies on
     * for its four pickers.
     */
    private static List<View> find(View view, Predicate<View> wanted, List<View> found) {
        if (wanted.test(view)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), wanted, found);
            }
        }
        return found;
    }

    private static Button button(AlertDialog dialog, String text) {
        List<View> found = new ArrayList<>();
        // findViewsWithText takes an ArrayList, hence the double cast; it matches text
        // case-insensitively by containment, and get(0) throws if no view matches.
        dialog.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List<?>) found, text, View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(0);
    }

    @Test
    public void historyShowsRowsWithThumbnailsOpensPhotoAndClearsAll() {
        store(activity.database1, "h1.png", 1700000000000L);
        store(activity.database1, "h2.png", 1700000100000L);
        AlertDialog dialog = open(R.id.btnHistory, 2);
        View first = items(dialog).get(0);
        String info = ((TextView) first.findViewById(R.id.tv_info)).getText().toString();
        // The newer row, h2 at 1700000100000, comes first, so rows are listed newest first.
        assertTrue(info, info.contains("h2.png") && info.contains("参与人名: history-user") && info.contains("叶片号:2"));
        // The thumbnail loads after the row is shown, so the test waits for its drawable.
        waitUntil(() -> ((ImageView) first.findViewById(R.id.iv_thumbnail)).getDrawable() != null);

        first.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Opening the photo goes through the app's FileProvider authority instead of a file URI.
        assertEquals("com.example.myapplication.fileprovider", view.getData().getAuthority());

        button(dialog, "删除所有记录").performClick();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> rows(activity.database1).isEmpty() && "已删除所有记录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void queueBatchDeleteRemovesTheCheckedRows() {
        store(activity.database2, "q1.png", 1700000000000L);
        store(activity.database2, "q2.png", 1700000100000L);
        AlertDialog dialog = open(R.id.btnQueue, 2);

        button(dialog, "批量删除").performClick();
        // With nothing checked, batch delete shows only a message dialog, which is dismissed
        // before a row is checked.
        assertEquals("请先勾选要删除的项", Support.message(latestDialog()));
        latestDialog().dismiss();

        ((CheckBox) ((ViewGroup) items(dialog).get(1)).getChildAt(0)).setChecked(true);
        // The checkbox set above is in row 1, which holds q1, the older row; deleting it leaves
        // only q2.
        button(dialog, "批量删除").performClick();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> rows(activity.database2).size() == 1);
        assertTrue(rows(activity.database2).get(0).path.endsWith("/q2.png"));
    }

    @Test
    public void timeRangeDeleteCountsWhatWentAndReopens() {
        Calendar inside = Calendar.getInstance();
        inside.set(2024, Calendar.MARCH, 5, 12, 0, 0);
        store(activity.database1, "in.png", inside.getTimeInMillis());
        // in.png is at 5 March 12:00 and out.png at 7 March 12:00; the range set below runs from 5
        // March 08:00 to 18:00, so only in.png is deleted.
        store(activity.database1, "out.png", inside.getTimeInMillis() + 2 * 86400000L);
        AlertDialog dialog = open(R.id.btnHistory, 2);

        button(dialog, "时间段删除").performClick();
        AlertDialog range = latestDialog();
        // The pickers come back in layout order: start date, start time, end date, end time.
        List<View> pickers = find(range.getWindow().getDecorView(), view -> view instanceof DatePicker || view instanceof TimePicker, new ArrayList<>());
        ((DatePicker) pickers.get(0)).updateDate(2024, Calendar.MARCH, 5);
        ((TimePicker) pickers.get(1)).setHour(8);
        ((DatePicker) pickers.get(2)).updateDate(2024, Calendar.MARCH, 5);
        ((TimePicker) pickers.get(3)).setHour(18);
        press(range, DialogInterface.BUTTON_POSITIVE);
        // The first press accepts the range and the second confirms the deletion in the dialog
        // that follows.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);

        // Afterwards a new history dialog replaces the old one and lists the single remaining row.
        waitUntil(() -> "已删除 1 条记录".equals(ShadowToast.getTextOfLatestToast()) && latestDialog() != dialog
                && items(latestDialog()).size() == 1);
        assertEquals(1, rows(activity.database1).size());
    }
}
