package com.example.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.stubs.FakeMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start here, where Robolectric is the host: the MediaStore stand-in is registered and
 * the manifest's launcher activity is started. Not one of the tests; run it as the README says,
 * with stubs/server.py answering.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        FakeMediaStore.register();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        Support.waitUntil(() -> ((LoginActivity) activity).projectAdapter.getCount() > 0);
        System.out.println(launcher.getSimpleName() + " started, projects: " + ((LoginActivity) activity).projects);
    }
}
