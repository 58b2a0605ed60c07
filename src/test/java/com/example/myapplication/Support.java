package com.example.myapplication;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.myapplication.DataBase.AppDatabase;
import com.example.myapplication.model.ImageEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: waiting for background work, the stand-in server's records. */
final class Support {
    private Support() {
    }

    /** Runs the main looper until the condition holds, as the app's background threads post to it. */
    static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The image rows of one of MainActivity's databases; Room refuses the main thread. */
    static List<ImageEntity> rows(AppDatabase database) {
        return offMain(() -> database.getImageDao().getAllImages());
    }

    static <T> T offMain(Callable<T> work) {
        try {
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the stand-in server received, from its /uploads/list. */
    static List<Map<String, Object>> uploads() {
        try (InputStreamReader reader = new InputStreamReader(new URL(MainActivity.SERVER + "uploads/list").openStream(), StandardCharsets.UTF_8)) {
            Map<String, Object> answer = new Gson().fromJson(reader, new TypeToken<Map<String, Object>>() { }.getType());
            return (List<Map<String, Object>>) answer.get("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The form values of the upload of that file name, or null while none arrived. */
    static Map<String, String> uploaded(String filename) {
        for (Map<String, Object> record : uploads()) {
            if (filename.equals(record.get("filename"))) {
                return (Map<String, String>) record.get("fields");
            }
        }
        return null;
    }

    /** The device's Wi-Fi is up and reaches the internet (Robolectric starts without it). */
    static void online() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** MainActivity as LoginActivity opens it after a login. */
    static MainActivity mainActivity(String username) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("username", username).putExtra("projectId", "P001").putExtra("projectName", "北山风电场");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** A small PNG photo at that path under the app's files. */
    static File photo(String path) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }
}
