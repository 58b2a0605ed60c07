/*
 * Tests MainActivity's pick-videos button. With READ_MEDIA_VIDEO granted, it opens an
 * ACTION_GET_CONTENT picker, takes the chosen URIs from the result's ClipData and uploads each
 * video; without the permission, it requests it instead. Videos are rows added through
 * FakeMediaStore. Uploads are picked out of the server's list by this instance's user name.
 */
package com.example.myapplication;

import static com.example.myapplication.Support.press;
import static com.example.myapplication.Support.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.example.stubs.FakeMediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class VideoPickerTest {
    /**
     * nanoTime makes the user unique per test instance, so uploads left from earlier runs do not
     * count.
     */
    private final String user = "picker-" + System.nanoTime();
    private MainActivity activity;

    @Before
    public void setUp() {
        Support.online();
        activity = Support.mainActivity(user);
    }

    @Test
    public void pickedVideosAreUploadedAsNotQualified() throws Exception {
        // The grant and the media store are in place before the click, so the picker opens
        // straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_VIDEO");
        FakeMediaStore.register();
        Uri first = videoRow();
        Uri second = videoRow();

        activity.findViewById(R.id.btnPickVideos).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Puts both URIs in one ClipData, the way a multi-select result carries them.
        ClipData picked = ClipData.newRawUri("videos", first);
        picked.addItem(new ClipData.Item(second));
        Intent answer = new Intent();
        answer.setClipData(picked);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, answer);
        // Presses the negative button of the dialog shown after the result; the uploads that
        // follow must carry qualified "0".
        press(Support.latestDialog(), DialogInterface.BUTTON_NEGATIVE);

        // The copies are named after the rows' ids; this test's user tells its uploads apart.
        List<Map<String, Object>> sent = new ArrayList<>();
        waitUntil(() -> {
            sent.clear();
            // Keeps only the records whose form field "user" is this test's user. The list is
            // rebuilt on every try because uploads() fetches the whole list anew.
            Support.uploads().stream().filter(record -> user.equals(((Map<?, ?>) record.get("fields")).get("user"))).forEach(sent::add);
            return sent.size() == 2;
        });
        assertEquals(Set.of(first.getLastPathSegment(), second.getLastPathSegment()), sent.stream().map(record -> record.get("filename")).collect(Collectors.toSet()));
        for (Map<String, Object> record : sent) {
            // Gson turns JSON numbers into Double, so the two-byte file's size compares as 2.0.
            assertEquals(2.0, record.get("size"));
            assertEquals("0", ((Map<?, ?>) record.get("fields")).get("qualified"));
        }
    }

    /** A two-byte video file and its MediaStore row. */
    private Uri videoRow() throws Exception {
        File video = new File(activity.getFilesDir(), "picked-" + System.nanoTime() + ".mp4");
        Files.write(video.toPath(), new byte[]{7, 7});
        // Adds the row with the current time as date taken and 2000 as duration; the returned URI
        // is what the picker result hands back.
        return FakeMediaStore.addVideo(activity.getContentResolver(), video.getPath(), System.currentTimeMillis(), 2000);
    }

    @Test
    public void withoutPermissionItIsAskedBeforeThePicker() {
        activity.findViewById(R.id.btnPickVideos).performClick();
        // Without the grant the click only requests READ_MEDIA_VIDEO. That request is itself the
        // one activity started for a result, and the null after it shows that the picker was never
        // opened.
        assertEquals("android.permission.READ_MEDIA_VIDEO", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
