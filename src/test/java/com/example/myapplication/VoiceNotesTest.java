/*
 * Tests voice notes recorded with MainActivity's floating button. Once RECORD_AUDIO is granted,
 * the first tap starts recording and the second stops it. The file at recordingPath is then
 * uploaded together with the newest photo's path. Failed recordings end up in database1's audio
 * table, and btnFailedAudio lists them for uploading again or deleting.
 */
package com.example.myapplication;

import static com.example.myapplication.Support.press;
import static com.example.myapplication.Support.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.example.myapplication.Service.RecordingService;
import com.example.myapplication.model.AudioEntity;
import com.example.stubs.FakeMediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VoiceNotesTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        FakeMediaStore.register();
        Support.online();
        activity = Support.mainActivity("voice-user");
    }

    /**
     * Audio rows are read on another thread, like the image rows in Support.rows.
     */
    private List<AudioEntity> failed() {
        return Support.offMain(() -> activity.database1.getAudioDao().getAll());
    }

    /**
     * Starts and then stops a recording, writing bytes between the taps only when withSound. With
     * no bytes written, the tests expect the recording to land in the failed list. Returns the
     * file name that Support.uploaded looks up.
     */
    private String record(boolean withSound) throws IOException {
        activity.floatingButton.performClick();
        assertTrue(activity.isRecording);
        if (withSound) {
            Files.write(new File(activity.recordingPath).toPath(), new byte[]{1, 2, 3});
        }
        activity.floatingButton.performClick();
        assertFalse(activity.isRecording);
        return new File(activity.recordingPath).getName();
    }

    @Test
    public void recordingIsUploadedWithTheNewestPhoto() throws IOException {
        // Before the grant the tap only requests RECORD_AUDIO, and no recording starts.
        activity.floatingButton.performClick();
        assertEquals("android.permission.RECORD_AUDIO", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(activity.isRecording);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        String photo = Support.photo("DCIM/with-note.png").getPath();
        // lastImageId is set to the ID at the end of the new photo row's URI, so the upload's
        // imagePath must equal this photo's path.
        activity.lastImageId = Long.parseLong(FakeMediaStore.addPhoto(activity.getContentResolver(), photo, 1L, 0, 0).getLastPathSegment());
        String name = record(true);
        // Stopping starts RecordingService and posts exactly one notification.
        assertEquals(RecordingService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(1, shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().size());

        waitUntil(() -> Support.uploaded(name) != null);
        Map<String, String> fields = Support.uploaded(name);
        assertEquals(photo, fields.get("imagePath"));
        assertEquals("voice-user", fields.get("user"));
        // A successful upload leaves no failed row behind.
        assertTrue(failed().isEmpty());
    }

    @Test
    public void failedRecordingsAreListedThenUploadedOrDeleted() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        String name = record(false);
        waitUntil(() -> failed().size() == 1);

        activity.findViewById(R.id.btnFailedAudio).performClick();
        // The list dialog appears only after background work, hence the wait until it is showing.
        waitUntil(() -> Support.latestDialog() != null && Support.latestDialog().isShowing());
        AlertDialog dialog = Support.latestDialog();
        ListView list = dialog.getListView();
        assertTrue(list.getAdapter().getItem(0).toString().contains(name));
        // Gives the failed recording's file some bytes so the retry behind the neutral button can
        // succeed. The recording must then reach the server and leave the failed list.
        Files.write(new File(activity.recordingPath).toPath(), new byte[]{4, 5});
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        waitUntil(() -> Support.uploaded(name) != null && failed().isEmpty());

        record(false);
        waitUntil(() -> failed().size() == 1);
        activity.findViewById(R.id.btnFailedAudio).performClick();
        // Compares against the first dialog so the earlier list is not taken for the new one.
        waitUntil(() -> Support.latestDialog() != dialog && Support.latestDialog().isShowing());
        // The negative button deletes every failed recording, confirmed by the toast and an empty
        // table.
        press(Support.latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        waitUntil(() -> failed().isEmpty() && "已删除所有失败录音".equals(ShadowToast.getTextOfLatestToast()));
    }
}
