/*
 * Tests MainActivity's queue of photos waiting to be uploaded. Rows in database2 form the queue
 * and rows in database1 the history of sent items; both are read off the main thread through
 * Support.rows. Each test sets the network online, opens MainActivity as a login would, and
 * inserts queue rows directly through the DAO. It then starts a send by button, by timer or by
 * network callback and checks both tables and the server's upload records. Two tests hold
 * activity.recordLock so the send is held at a known point while the test acts.
 */
package com.example.myapplication;

import static com.example.myapplication.Support.rows;
import static com.example.myapplication.Support.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.example.myapplication.model.ImageEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UploadQueueTest {
    /**
     * Built anew for each test in setUp.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // Connectivity is set before the activity is built, so the activity starts online.
        Support.online();
        activity = Support.mainActivity("queue-user");
    }

    /**
     * Inserts a queue row with fixed metadata, latitude 30.1 and unit T-P001-01, which later
     * assertions read back from the uploaded form. It returns the part after the last '/', so
     * ".../DCIM/now-5.png" gives "now-5.png", the name under which Support.uploaded finds the
     * record.
     */
    private String queue(String path) {
        Support.offMain(() -> {
            activity.database2.getImageDao().insertImage(new ImageEntity(path, 1700000000000L, 30.1, 120.2, 15.5, "queue-user", "0", "P001", "T-P001-01", 1, false));
            return null;
        });
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Test
    public void uploadNowDrainsTheQueueIntoHistory() {
        // nanoTime makes the file name unique, so a record left on the server by an earlier run
        // cannot satisfy the lookup.
        String name = queue(Support.photo("DCIM/now-" + System.nanoTime() + ".png").getPath());
        activity.btnUploadQueue.performClick();

        // Waits for both the empty queue and the re-enabled button, because the button is enabled
        // again only once the whole drain has ended.
        waitUntil(() -> rows(activity.database2).isEmpty() && activity.btnUploadQueue.isEnabled());
        assertEquals(1, rows(activity.database1).size());
        assertEquals("缓存队列上传结束", activity.statusText.getText().toString());
        Map<String, String> fields = Support.uploaded(name);
        assertEquals("30.1", fields.get("latitude"));
        assertEquals("T-P001-01", fields.get("unit"));
    }

    @Test
    public void failedUploadStopsTheDrainAndStaysQueued() {
        // No file exists at this path, so the upload fails. The row must stay queued and nothing
        // may reach history, yet the drain still reports that it has ended.
        queue(RuntimeEnvironment.getApplication().getFilesDir() + "/DCIM/missing.png");
        activity.btnUploadQueue.performClick();

        waitUntil(() -> "缓存队列上传结束".equals(activity.statusText.getText().toString()));
        assertEquals(1, rows(activity.database2).size());
        assertTrue(rows(activity.database1).isEmpty());
    }

    @Test
    public void stopButtonEndsTheDrainBetweenItems() {
        for (int i = 0; i < 3; i++) {
            queue(Support.photo("DCIM/stop-" + i + "-" + System.nanoTime() + ".png").getPath());
        }
        // While the test holds recordLock the drain can start but no item reaches history, so the
        // stop is pressed before any item finishes; once the lock is released, all three rows must
        // still be queued.
        synchronized (activity.recordLock) {
            activity.btnUploadQueue.performClick();
            waitUntil(() -> activity.isUploading && !activity.btnUploadQueue.isEnabled());
            activity.btnStopUpload.performClick();
            assertEquals("上传已停止", activity.statusText.getText().toString());
        }
        waitUntil(() -> "缓存队列上传结束".equals(activity.statusText.getText().toString()));
        assertEquals(3, rows(activity.database2).size());
    }

    @Test
    public void intervalMustBeAPositiveNumberAndIsSaved() {
        // An empty text and zero are refused with different toasts. Only the valid 7 is kept, both
        // in intervalMinutes and in UploadPrefs under upload_interval.
        activity.etUploadInterval.setText("");
        activity.findViewById(R.id.btnSetInterval).performClick();
        assertEquals("请输入有效的数字", ShadowToast.getTextOfLatestToast());
        activity.etUploadInterval.setText("0");
        activity.findViewById(R.id.btnSetInterval).performClick();
        assertEquals("请输入大于0的分钟数", ShadowToast.getTextOfLatestToast());

        activity.etUploadInterval.setText("7");
        activity.findViewById(R.id.btnSetInterval).performClick();
        assertEquals(7, activity.intervalMinutes);
        assertEquals(7, activity.getSharedPreferences("UploadPrefs", 0).getInt("upload_interval", 0));
    }

    @Test
    public void timedUploadSendsTheQueueUntilStopped() {
        String name = queue(Support.photo("DCIM/timed-" + System.nanoTime() + ".png").getPath());
        // Starting the timer sets isTimedUploadActive at once. The wait then needs both the
        // emptied queue and this photo's record on the server.
        activity.findViewById(R.id.btnStartTimed).performClick();
        assertTrue(activity.isTimedUploadActive);

        waitUntil(() -> rows(activity.database2).isEmpty() && Support.uploaded(name) != null);
        // Stopping clears the flag and sets the stopped status text.
        activity.findViewById(R.id.btnStopTimed).performClick();
        assertFalse(activity.isTimedUploadActive);
        assertEquals("定时上传已停止", activity.statusText.getText().toString());
    }

    @Test
    public void queueIsSentWhenTheNetworkReturnsAndWhatIsQueuedMeanwhileStays() {
        String name = queue(Support.photo("DCIM/back-" + System.nanoTime() + ".png").getPath());
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        String later;
        // Holding recordLock lets the send start and read the queue but not finish. That way the
        // second photo is queued after the read, and it must still be queued at the end while only
        // the first goes to history.
        synchronized (activity.recordLock) {
            // Invokes every registered network callback by hand to report that the network is
            // available again.
            for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
                callback.onAvailable(manager.getActiveNetwork());
            }
            // The send has read the queue and waits for the lock; a photo is queued meanwhile.
            waitUntil(() -> Thread.getAllStackTraces().entrySet().stream().anyMatch(thread -> thread.getKey().getState() == Thread.State.BLOCKED
                    && Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().equals(MainActivityTask.class.getName()))));
            later = queue(Support.photo("DCIM/later-" + System.nanoTime() + ".png").getPath());
        }
        // One row in each table: the first photo moved to history and the later one stayed queued,
        // as the path check below confirms.
        waitUntil(() -> Support.uploaded(name) != null && rows(activity.database1).size() == 1 && rows(activity.database2).size() == 1);
        assertTrue(rows(activity.database2).get(0).path.endsWith(later));
        assertEquals("30.1", Support.uploaded(name).get("latitude"));
    }
}
