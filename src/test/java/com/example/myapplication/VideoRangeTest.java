/*
 * Tests choosing a time range through two date-then-time dialog pairs. MainActivity then finds the
 * FakeMediaStore videos whose date taken lies inside the range, states the count in a dialog and
 * uploads them with qualified "1". One video lies inside the range and one outside, and the
 * outside one must never reach the server.
 */
package com.example.myapplication;

import static com.example.myapplication.Support.press;
import static com.example.myapplication.Support.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;

import com.example.stubs.FakeMediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoRangeTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        FakeMediaStore.register();
        Support.online();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_VIDEO");
        activity = Support.mainActivity("video-user");
    }

    /** Answers the date dialog, then the time dialog that follows it. */
    private static void pick(int day, int hour) {
        // Sets the date, and its OK click brings up the time dialog. idle runs what the click
        // posted, so the time dialog is the latest one when it is read.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2024, Calendar.JUNE, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Support.idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Minutes are always 0, so pick(10, 8) means 10 June 2024 at 08:00 in the default time
        // zone.
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Support.idle();
    }

    /**
     * Uses the default time zone, as the dialogs do, with minute 30 so the moment never sits on a
     * range edge. at(10, 12) is 12:30 on 10 June, inside 08:00 to 18:00, while at(11, 12) falls a
     * day after the end.
     */
    private static long at(int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.JUNE, day, hour, 30, 0);
        // getInstance carries the current milliseconds and set does not touch them, so they are
        // zeroed here to make the value equal the uploaded dateTaken exactly.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private String video(String name, long dateTaken) throws Exception {
        File file = new File(activity.getFilesDir(), name);
        // Writes three bytes, and passes a duration of 4000 that the uploaded "duration" field
        // must repeat.
        Files.write(file.toPath(), new byte[]{9, 9, 9});
        FakeMediaStore.addVideo(activity.getContentResolver(), file.getPath(), dateTaken, 4000);
        return name;
    }

    @Test
    public void videosTakenInTheRangeAreUploadedAsQualified() throws Exception {
        String inside = video("in-" + System.nanoTime() + ".mp4", at(10, 12));
        String outside = video("out-" + System.nanoTime() + ".mp4", at(11, 12));
        activity.findViewById(R.id.btnPickVideoRange).performClick();
        // The first pair sets the start and the second the end.
        pick(10, 8);
        pick(10, 18);
        assertTrue(activity.endTime > activity.startTime);
        assertTrue(activity.endTimeText.getText().toString().contains("2024-06-10 18:00"));

        // The positive button starts the search; the next dialog's message begins with the number
        // of videos found, one here.
        press(Support.latestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> Support.message(Support.latestDialog()).startsWith("找到 1 个视频"));
        press(Support.latestDialog(), DialogInterface.BUTTON_POSITIVE);

        waitUntil(() -> Support.uploaded(inside) != null);
        Map<String, String> fields = Support.uploaded(inside);
        assertEquals("1", fields.get("qualified"));
        assertEquals(String.valueOf(at(10, 12)), fields.get("dateTaken"));
        assertEquals("4000", fields.get("duration"));
        // The video from 11 June lies after the end, so it must not be uploaded.
        assertNull(Support.uploaded(outside));
    }

    @Test
    public void endNotAfterStartIsRefusedAndAskedAgain() {
        activity.findViewById(R.id.btnPickVideoRange).performClick();
        // An end of 08:00 before a start of 18:00 on the same day is refused with a toast, and a
        // date dialog is shown again.
        pick(10, 18);
        pick(10, 8);
        assertEquals("结束时间必须晚于开始时间", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }
}
