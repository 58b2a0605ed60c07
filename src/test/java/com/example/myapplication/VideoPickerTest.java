package com.example.myapplication;

import static com.example.myapplication.Support.press;
import static com.example.myapplication.Support.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoPickerTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        Support.online();
        activity = Support.mainActivity("picker-user");
    }

    @Test
    public void pickedVideosAreUploadedAsNotQualified() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_VIDEO");
        File video = new File(activity.getFilesDir(), "picked-" + System.nanoTime() + ".mp4");
        Files.write(video.toPath(), new byte[]{7, 7});

        activity.findViewById(R.id.btnPickVideos).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        press(Support.latestDialog(), DialogInterface.BUTTON_NEGATIVE);

        waitUntil(() -> Support.uploaded(video.getName()) != null);
        assertEquals("0", Support.uploaded(video.getName()).get("qualified"));
        assertEquals("picker-user", Support.uploaded(video.getName()).get("user"));
    }

    @Test
    public void withoutPermissionItIsAskedBeforeThePicker() {
        activity.findViewById(R.id.btnPickVideos).performClick();
        assertEquals("android.permission.READ_MEDIA_VIDEO", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
