/*
 * onCreate reads the user and project from the launching intent and opens two Room databases. It
 * also wires fifteen views to MainActivityClickListener by their index, and registers the unit
 * receiver and the network callback, which onDestroy removes. Once permitted, GalleryObserver
 * reacts to MediaStore photo changes by scanning the window between startTime and endTime with
 * QueryMediaRunnable. Photos go out through uploadImage, which is asynchronous and ends in
 * ImageUploadCallback, or through uploadImageNow, which blocks. The timer and the network callback
 * both start MainActivityTask, and the isUploading flag makes the timer skip a tick while one is
 * running. Photos, videos and recordings are all sent with uploadForm and uploadRequest.
 */
package com.example.myapplication;

import android.app.DatePickerDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.room.Room;

import com.example.myapplication.DataBase.AppDatabase;
import com.example.myapplication.Service.RecordingService;
import com.example.myapplication.Tool.BackgroundToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The inspection screen: gallery watch with photo uploads, the upload queue and timed uploads,
 * history and queue dialogs, voice notes, video uploads and the floating unit and blade window.
 * database1 holds the history (uploaded photos, failed recordings), database2 the upload queue.
 */
public class MainActivity extends AppCompatActivity {
    public static int defaultCode = 0;
    /**
     * Endpoint names are appended directly to this base, so the trailing slash is needed:
     * "image/upload" becomes SERVER + "image/upload".
     */
    public static final String SERVER = "http://api.example:9158/";

    /**
     * dateTaken and duration are sent as form fields. Videos picked through the file chooser send
     * 0 for both.
     */
    public static class VideoInfo {
        public String path;
        public long dateTaken;
        public long duration;
    }

    /**
     * These all start empty. UnitReceiver overwrites unitCode, bladeNumber and unitName whenever
     * the floating window broadcasts a choice.
     */
    public String username = "";
    public String projectId = "";
    public String projectName = "";
    public String unitCode = "";
    public int bladeNumber = 0;
    public String unitName = "";
    public AppDatabase database1;
    public AppDatabase database2;
    /**
     * Cached pool used for database tasks, video copying and network-return work off the UI
     * thread.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final Object recordLock = new Object();
    /**
     * Volatile because the timer thread reads it and other threads write it. While it is true,
     * timed ticks skip the drain. uploadImageNow clears it when an upload fails.
     */
    public volatile boolean isUploading;
    /**
     * Read by updateUploadStatus to pick the status text shown after a drain ends.
     */
    public volatile boolean isTimedUploadActive;
    /**
     * Upload period in minutes, loaded from preferences with a default of 30. It must be positive,
     * because scheduleAtFixedRate rejects a period of 0.
     */
    public int intervalMinutes;
    public boolean isRecording;
    public MediaRecorder mediaRecorder;
    public String recordingPath;
    /**
     * Epoch milliseconds. These serve both as the gallery scan window and as the video range shown
     * by updateTimeLabels and CountResultRunnable.
     */
    public long startTime;
    public long endTime;
    /**
     * MediaStore id of a photo; stopRecording looks up its file path through it.
     */
    public long lastImageId;
    public Location lastLocation;
    public LocationManager locationManager;
    public InputMethodManager inputMethodManager;
    /**
     * Second-precision format in the device locale, used for the time labels and for recording
     * timestamps.
     */
    public final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Dialogs for database1 and database2. dismissDbDialog picks between them by which database
     * instance it is given.
     */
    public AlertDialog dbDialog1;
    public AlertDialog dbDialog2;
    public ActivityResultLauncher<Intent> settingsLauncher;
    public ActivityResultLauncher<Intent> videoPickerLauncher;
    public ActivityResultLauncher<String[]> mediaPermissionLauncher;
    public TextView statusText;
    public TextView locationText;
    public TextView startTimeText;
    public TextView endTimeText;
    public TextView unitBladeText;
    public EditText etUploadInterval;
    public Button btnUploadQueue;
    public Button btnStopUpload;
    public ImageButton floatingButton;
    public CompoundButton watchSwitch;

    /**
     * One client shared by all photo, video and recording uploads.
     */
    private final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Holds the date picked last; each date dialog opens on it.
     */
    private final Calendar videoCalendar = Calendar.getInstance();
    /**
     * A single thread, so timed ticks never run at the same time as each other.
     */
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    /**
     * Handle of the current schedule; it stays null until startTimedUpload first runs.
     */
    private ScheduledFuture<?> timedUpload;
    private final GalleryObserver galleryObserver = new GalleryObserver();
    private final UnitReceiver unitReceiver = new UnitReceiver();
    private final NetworkReturnCallback networkCallback = new NetworkReturnCallback();
    /**
     * Stores the fix, then runs LocationUpdateTask directly on the thread that delivers the
     * update.
     */
    private final LocationListener locationListener = location -> {
        lastLocation = location;
        new LocationUpdateTask(this, location, 0).run();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Intent intent = getIntent();
        // Objects.toString with "" turns a missing extra into an empty string, so these fields are
        // never null.
        username = Objects.toString(intent.getStringExtra("username"), "");
        projectId = Objects.toString(intent.getStringExtra("projectId"), "");
        projectName = Objects.toString(intent.getStringExtra("projectName"), "");
        // Two separate database files built from the same AppDatabase schema: the history and the
        // upload queue.
        database1 = Room.databaseBuilder(this, AppDatabase.class, "history_database").build();
        database2 = Room.databaseBuilder(this, AppDatabase.class, "queue_database").build();
        locationManager = getSystemService(LocationManager.class);
        inputMethodManager = getSystemService(InputMethodManager.class);
        // Mode 0 is MODE_PRIVATE. Without a saved value, the interval is 30 minutes.
        intervalMinutes = getSharedPreferences("UploadPrefs", 0).getInt("upload_interval", 30);

        statusText = findViewById(R.id.tvStatus);
        locationText = findViewById(R.id.tvLocation);
        startTimeText = findViewById(R.id.tvStartTime);
        endTimeText = findViewById(R.id.tvEndTime);
        unitBladeText = findViewById(R.id.tvUnitBlade);
        etUploadInterval = findViewById(R.id.etUploadInterval);
        btnUploadQueue = findViewById(R.id.btnUploadQueue);
        btnStopUpload = findViewById(R.id.btnStopUpload);
        floatingButton = findViewById(R.id.floatingButton);
        watchSwitch = findViewById(R.id.switchWatch);
        etUploadInterval.setText(String.valueOf(intervalMinutes));
        // Stop stays disabled until a drain starts; updateUploadStatus disables it again when the
        // drain ends.
        btnStopUpload.setEnabled(false);

        // The position in this list is the MainActivityClickListener action; the last one is
        // outside 0-13 and opens AdminActivity.
        int[] views = {R.id.btnPickVideoRange, R.id.tvStartTime, R.id.btnSetInterval, R.id.btnStartTimed,
                R.id.btnStopTimed, R.id.btnUploadQueue, R.id.btnStopUpload, R.id.btnFailedAudio, R.id.btnHistory,
                R.id.etUploadInterval, R.id.floatingButton, R.id.btnPickVideos, R.id.btnQueue,
                R.id.btnFloatingWindow, R.id.btnAdmin};
        // The index becomes the action: R.id.btnHistory is action 8 and R.id.btnQueue is action
        // 12, which refreshRecords relies on.
        for (int action = 0; action < views.length; action++) {
            findViewById(views[action]).setOnClickListener(new MainActivityClickListener(this, action));
        }
        watchSwitch.setOnCheckedChangeListener(new LocationSwitchListener(this));
        etUploadInterval.setOnFocusChangeListener(new FocusChangeListener(this));

        // registerForActivityResult has to be called before the activity is started, which is why
        // all three launchers are created here. ActivityResultHandler gets mode 0 for picked
        // videos, 1 for the permission answer and 2 for the return from settings.
        videoPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 0));
        mediaPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultHandler(this, 1));
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 2));

        IntentFilter filter = new IntentFilter("com.example.myapplication.UPDATE_VALUES");
        // The flagged form of registerReceiver exists from API 33. RECEIVER_NOT_EXPORTED keeps
        // broadcasts of this action from other apps out.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(unitReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(unitReceiver, filter);
        }
        getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(networkCallback);
    }

    @Override
    protected void onDestroy() {
        // Undoes the receiver, the network callback and the gallery and location watches set up
        // earlier.
        unregisterReceiver(unitReceiver);
        getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
        stopMonitoring();
        // shutdownNow also cancels a pending timed upload and interrupts a tick that is running.
        timer.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One granted entry is enough. For example, [DENIED, GRANTED] counts as granted, while an
        // empty array, as for a cancelled request, does not.
        boolean granted = false;
        for (int result : grantResults) {
            granted |= result == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            Toast.makeText(this, "需要权限才能继续", Toast.LENGTH_SHORT).show();
            return;
        }
        // Request codes not listed here do nothing once permission is granted.
        switch (requestCode) {
            case 1002:
            case 1030:
                // The watch switch asks for location, then the microphone, then media access.
                if (watchSwitch.isChecked()) {
                    new LocationSwitchListener(this).onCheckedChanged(watchSwitch, true);
                }
                break;
            case 100:
                startMonitoring();
                break;
            case 1005:
                // The dialog argument is null because no dialog is involved here.
                new MediaDialogClickListener(this, 1).onClick(null, 0);
                break;
        }
    }

    public void requestMediaPermissions() {
        // From API 33, reading photos needs READ_MEDIA_IMAGES. Older versions use
        // READ_EXTERNAL_STORAGE.
        String[] permissions = {Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE"};
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            startMonitoring();
        } else {
            new PermissionRequestRunnable(this, permissions, 0).run();
        }
    }

    /**
     * "Continue" runs the given request through mode -1, "Settings" uses mode 0, and "Cancel" only
     * closes the dialog.
     */
    public void showPermissionRationale(Runnable request) {
        new AlertDialog.Builder(this).setTitle("需要权限").setMessage("监听相册需要读取照片的权限")
                .setPositiveButton("继续", new MediaDialogClickListener(request, -1))
                .setNeutralButton("去设置", new MediaDialogClickListener(this, 0))
                .setNegativeButton("取消", null).show();
    }

    // Watches the camera photos taken from now on, and the location while permitted.
    public void startMonitoring() {
        // Setting endTime to now means the first scan starts at now + 1 ms, so photos already in
        // the gallery are skipped.
        endTime = System.currentTimeMillis();
        // notifyForDescendants is true, so changes to single image URIs under the collection also
        // trigger onChange.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, galleryObserver);
        if (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            // GPS updates every 5 s with no minimum distance. Without the location permission the
            // gallery watch still runs, just without fixes.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000L, 0f, locationListener);
        }
        new MainActivityTask(this, 2).run();
    }

    public void stopMonitoring() {
        getContentResolver().unregisterContentObserver(galleryObserver);
        locationManager.removeUpdates(locationListener);
        statusText.setText("当前状态：未监听");
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = getSystemService(ConnectivityManager.class);
        // No active network, or a network without the internet capability, returns false.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public void pickVideoStartDate() {
        pickVideoDate(0, "选择视频开始日期");
    }

    public void pickVideoEndDate() {
        pickVideoDate(1, "选择视频结束日期");
    }

    private void pickVideoDate(int action, String title) {
        // The dialog opens on the date in videoCalendar. DatePickerListener gets action 0 for the
        // start date and 1 for the end date.
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerListener(this, videoCalendar, action),
                videoCalendar.get(Calendar.YEAR), videoCalendar.get(Calendar.MONTH), videoCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.show();
    }

    public void updateTimeLabels() {
        startTimeText.setText("开始时间: " + dateFormat.format(new Date(startTime)));
        // An end time equal to or earlier than the start time is shown as not chosen. For example,
        // equal values of 1000 show the not-chosen text.
        endTimeText.setText("结束时间: " + (endTime > startTime ? dateFormat.format(new Date(endTime)) : "未选择"));
    }

    public void pickVideos() {
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_VIDEO" : "android.permission.READ_EXTERNAL_STORAGE";
        // Without the permission, the launcher asks for it and the picker does not open. The
        // answer goes to ActivityResultHandler mode 1.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            mediaPermissionLauncher.launch(new String[]{permission});
            return;
        }
        // ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE lets the user pick several videos in one
        // go.
        videoPickerLauncher.launch(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
    }

    // Each picked video is copied to the cache folder, then uploaded from there.
    public void uploadSelectedVideos(ArrayList<Uri> uris, int qualified) {
        executor.execute(() -> {
            for (Uri uri : uris) {
                // String.valueOf turns a null last path segment into the name "null".
                // REPLACE_EXISTING overwrites a copy with the same name.
                File copy = new File(getCacheDir(), String.valueOf(uri.getLastPathSegment()));
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    // The real date taken and duration are not known for chooser picks, so 0 is
                    // sent for both.
                    postVideo(copy, qualified, 0, 0);
                } catch (IOException e) {
                    // A video that cannot be read only raises a toast; the loop goes on with the
                    // next one.
                    BackgroundToast.showToast(this, "读取视频失败: " + e.getMessage());
                }
            }
        });
    }

    public void uploadVideoList(ArrayList<VideoInfo> videos, int qualified) {
        for (VideoInfo video : videos) {
            // Runs on the calling thread, but each post is only enqueued, so this loop does not
            // wait for the network.
            postVideo(new File(video.path), qualified, video.dateTaken, video.duration);
        }
    }

    private void postVideo(File file, int qualified, long dateTaken, long duration) {
        MultipartBody.Builder form = uploadForm(file, "video/*", username, projectId)
                .addFormDataPart("qualified", String.valueOf(qualified))
                .addFormDataPart("unit", unitCode)
                .addFormDataPart("blade", String.valueOf(bladeNumber))
                .addFormDataPart("dateTaken", String.valueOf(dateTaken))
                .addFormDataPart("duration", String.valueOf(duration));
        // Each video gets its own VideoUploadCallback, and the videos are uploaded independently
        // of each other.
        httpClient.newCall(uploadRequest("video/upload", form)).enqueue(new VideoUploadCallback(this));
    }

    public void startTimedUpload() {
        // cancel(false) lets a tick that is already running finish. A restart then replaces the
        // schedule instead of adding a second one.
        if (timedUpload != null) {
            timedUpload.cancel(false);
        }
        isTimedUploadActive = true;
        // The queue is sent now and then every intervalMinutes, unless a drain is running.
        timedUpload = timer.scheduleAtFixedRate(() -> {
            if (!isUploading) {
                new MainActivityTask(this, 0).run();
            }
        }, 0, intervalMinutes, TimeUnit.MINUTES);
        statusText.setText("定时上传已开启，每" + intervalMinutes + "分钟上传一次");
    }

    public void stopTimedUpload() {
        // The flag is cleared before the cancel, so a drain that is still finishing reports the
        // ended status text.
        isTimedUploadActive = false;
        if (timedUpload != null) {
            timedUpload.cancel(false);
        }
        statusText.setText("定时上传已停止");
    }

    /**
     * Writes to views, so it must be called on the UI thread.
     */
    public static void updateUploadStatus(MainActivity activity) {
        activity.btnUploadQueue.setEnabled(true);
        activity.btnStopUpload.setEnabled(false);
        activity.statusText.setText(activity.isTimedUploadActive ? "定时上传中，等待下一次上传" : "缓存队列上传结束");
    }

    public void uploadImage(String path, long time, Location location, String user, String audioPath, String project, String unit, int blade) {
        ImageUploadCallback upload = uploadValues(path, time, location, user, audioPath, project, unit, blade);
        // Enqueued: the answer arrives later in ImageUploadCallback, which handles both success
        // and failure.
        httpClient.newCall(imageRequest(upload)).enqueue(upload);
    }

    // Used by the queue drain: a success goes to the history, a failure stops the drain so the
    // entry stays queued.
    public void uploadImageNow(String path, long time, Location location, String user, String audioPath, String project, String unit, int blade) {
        ImageUploadCallback upload = uploadValues(path, time, location, user, audioPath, project, unit, blade);
        // execute() blocks until the server answers, so this must not run on the main thread. The
        // try-with-resources closes the response.
        try (Response response = httpClient.newCall(imageRequest(upload)).execute()) {
            if (response.isSuccessful()) {
                // ImageInsertTask mode 1 runs synchronously here, on the upload thread.
                new ImageInsertTask(upload, path, time, upload.latitude, upload.longitude, upload.altitude, user, audioPath, project, unit, blade, 1).run();
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached on an error status and on an IOException alike.
        isUploading = false;
    }

    private ImageUploadCallback uploadValues(String path, long time, Location location, String user, String audioPath, String project, String unit, int blade) {
        // A null location sends 0.0 for latitude, longitude and altitude.
        double latitude = location == null ? 0.0 : location.getLatitude();
        double longitude = location == null ? 0.0 : location.getLongitude();
        double altitude = location == null ? 0.0 : location.getAltitude();
        return new ImageUploadCallback(this, path, time, latitude, longitude, altitude, user, audioPath, project, unit, blade);
    }

    private Request imageRequest(ImageUploadCallback upload) {
        // String.valueOf sends a null audioPath or unit as the text "null".
        MultipartBody.Builder form = uploadForm(new File(upload.path), "image/*", upload.user, upload.project)
                .addFormDataPart("time", String.valueOf(upload.time))
                .addFormDataPart("latitude", String.valueOf(upload.latitude))
                .addFormDataPart("longitude", String.valueOf(upload.longitude))
                .addFormDataPart("altitude", String.valueOf(upload.altitude))
                .addFormDataPart("audioPath", String.valueOf(upload.audioPath))
                .addFormDataPart("unit", String.valueOf(upload.unit))
                .addFormDataPart("blade", String.valueOf(upload.blade));
        return uploadRequest("image/upload", form);
    }

    public void uploadAudio(String imagePath, String audioPath, String time) {
        // The file is sent as audio/3gpp, and time is the formatted text from stopRecording, not
        // epoch milliseconds.
        MultipartBody.Builder form = uploadForm(new File(audioPath), "audio/3gpp", username, projectId)
                .addFormDataPart("imagePath", String.valueOf(imagePath))
                .addFormDataPart("time", String.valueOf(time));
        httpClient.newCall(uploadRequest("audio/upload", form)).enqueue(new AudioUploadCallback(this, audioPath, imagePath, time));
    }

    // Every upload is a multipart form with the file, the user and the project.
    private static MultipartBody.Builder uploadForm(File file, String type, String user, String project) {
        // The file is read only when the request body is written, so it has to exist until the
        // upload runs.
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse(type)))
                .addFormDataPart("user", String.valueOf(user))
                .addFormDataPart("project", String.valueOf(project));
    }

    private static Request uploadRequest(String endpoint, MultipartBody.Builder form) {
        return new Request.Builder().url(SERVER + endpoint).post(form.build()).build();
    }

    // Ends the recording and uploads it with the newest photo seen, or none.
    public void stopRecording() {
        // Must only be called while recording. mediaRecorder is null afterwards, so a second call
        // throws NullPointerException.
        mediaRecorder.stop();
        mediaRecorder.release();
        mediaRecorder = null;
        isRecording = false;
        stopService(new Intent(this, RecordingService.class));
        String imagePath = "";
        // The _data column gives the file path. If no row matches lastImageId, the recording is
        // sent with an empty image path.
        try (Cursor cursor = getContentResolver().query(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, lastImageId), new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                imagePath = cursor.getString(0);
            }
        }
        // The timestamp is when the recording stopped, not when it started.
        uploadAudio(imagePath, recordingPath, dateFormat.format(new Date()));
    }

    public void showRecordingNotification(String text) {
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Creating a channel with an existing id does not make a second channel, so calling this
        // on every update is fine.
        manager.createNotificationChannel(new NotificationChannel("recording_channel", "Recording Service", NotificationManager.IMPORTANCE_LOW));
        // Notification id 2 is fixed, so each call replaces the previous recording notification;
        // the icon follows isRecording.
        manager.notify(2, new NotificationCompat.Builder(this, "recording_channel")
                .setSmallIcon(isRecording ? R.drawable.ic_mic_on : R.drawable.ic_mic_off)
                .setContentTitle("录音")
                .setContentText(text)
                .build());
    }

    public void dismissDbDialog(AppDatabase db) {
        // Any database other than database1 is mapped to dbDialog2.
        AlertDialog dialog = db == database1 ? dbDialog1 : dbDialog2;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // Reopens the dialog of that database with its current rows.
    public void refreshRecords(AppDatabase db) {
        dismissDbDialog(db);
        // Action 8 is the history button and 12 the queue button, following the view list in
        // onCreate.
        new MainActivityClickListener(this, db == database1 ? 8 : 12).onClick(null);
    }

    // Adds the Integer tags of the checked boxes under the view.
    public static void collectCheckedIds(ViewGroup group, ArrayList ids) {
        // Walks the view tree depth-first, so ids are collected in layout order. A checked box
        // whose tag is not an Integer is skipped.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CheckBox && ((CheckBox) child).isChecked() && child.getTag() instanceof Integer) {
                ids.add(child.getTag());
            } else if (child instanceof ViewGroup) {
                collectCheckedIds((ViewGroup) child, ids);
            }
        }
    }

    // A change in MediaStore's photos scans those taken since the last scan, so no photo is
    // recorded twice.
    public final class GalleryObserver extends ContentObserver {
        GalleryObserver() {
            // The main-looper handler means onChange is called on the UI thread; the actual scan
            // is then moved to a separate thread.
            super(new Handler(Looper.getMainLooper()));
        }

        // Each scan moves the window when it runs, one scan at a time, so a window starts where the
        // previous one ended.
        @Override
        public void onChange(boolean selfChange) {
            // A new single-thread executor for each change. It is passed to QueryMediaRunnable
            // along with the activity.
            ExecutorService scan = Executors.newSingleThreadExecutor();
            scan.execute(() -> {
                synchronized (GalleryObserver.this) {
                    // The + 1 keeps the previous end out of the new window. For example, if the
                    // last window ended at 1000 ms, this one starts at 1001.
                    startTime = endTime + 1;
                    endTime = System.currentTimeMillis();
                    new QueryMediaRunnable(MainActivity.this, scan, 1).run();
                }
            });
        }
    }

    // The unit and blade chosen in the floating window.
    public final class UnitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras give an empty unit code and name and blade 0.
            unitCode = Objects.toString(intent.getStringExtra("unit"), "");
            bladeNumber = intent.getIntExtra("blade", 0);
            unitName = Objects.toString(intent.getStringExtra("unitName"), "");
            // A receiver registered without a handler runs on the main thread, so the label can be
            // updated directly.
            unitBladeText.setText("机组: " + unitName + " 叶片: " + bladeNumber);
        }
    }

    // When the network comes back, the queue is sent.
    public final class NetworkReturnCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(@NonNull Network network) {
            // The task runs on the executor instead of the callback thread.
            executor.execute(new MainActivityTask(MainActivity.this, 1));
        }
    }
}
