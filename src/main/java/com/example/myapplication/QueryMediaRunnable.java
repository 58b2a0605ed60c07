package com.example.myapplication;

import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.example.myapplication.model.ImageInfo;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Scans MediaStore within the activity's startTime..endTime window. Mode 0 scans videos; any other
 * mode scans camera photos and records each photo that decodes.
 */
public final class QueryMediaRunnable
        implements Runnable {

    public final int mode;

    public final MainActivity activity;

    public final ExecutorService executor;

    public QueryMediaRunnable(MainActivity activity, ExecutorService executorService, int n) {
        this.mode = n;
        this.activity = activity;
        this.executor = executorService;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ExecutorService executor = this.executor;
                int n = MainActivity.defaultCode;
                MainActivity mainActivity = this.activity;
                ArrayList<MainActivity.VideoInfo> videos = new ArrayList<>();
                ContentResolver contentResolver = mainActivity.getContentResolver();
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                // The columns are read by position below (1 = _data, 2 = datetaken, 3 = duration),
                // so reordering this projection changes which values land in VideoInfo.
                String[] projection = new String[]{"_id", "_data", "datetaken", "duration"};
                String[] selectionArgs = new String[]{String.valueOf(mainActivity.startTime), String.valueOf(mainActivity.endTime)};
                // Both bounds are inclusive and are compared with datetaken in milliseconds.
                // Results come newest first.
                try (Cursor query = contentResolver.query(uri, projection, "datetaken >= ? AND datetaken <= ?", selectionArgs, "datetaken DESC")) {
                    if (query != null) {
                        while (query.moveToNext()) {
                            String path = query.getString(1);
                            long dateTaken = query.getLong(2);
                            long duration = query.getLong(3);
                            MainActivity.VideoInfo info = new MainActivity.VideoInfo();
                            info.path = path;
                            info.dateTaken = dateTaken;
                            info.duration = duration;
                            videos.add(info);
                        }
                    }
                } catch (Exception exception) {
                    Log.e("VideoQuery", "Error querying videos", exception);
                } finally {
                    // The executor is shut down after this one scan, whether it succeeded or
                    // failed.
                    executor.shutdown();
                }
                // A failed query still posts a result, holding whatever rows were read before the
                // failure, possibly zero.
                int size = videos.size();
                mainActivity.runOnUiThread(new CountResultRunnable(mainActivity, size, videos, 1));
                return;
            }
            default: {
                MainActivity mainActivity = this.activity;
                ExecutorService executor = this.executor;
                int n = MainActivity.defaultCode;
                ContentResolver contentResolver = mainActivity.getContentResolver();
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = new String[]{"_id", "_data", "datetaken", "latitude", "longitude"};
                String[] selectionArgs = new String[]{String.valueOf(mainActivity.startTime), String.valueOf(mainActivity.endTime)};
                int count = 0;
                // BETWEEN is inclusive at both ends. Only paths containing /DCIM/ or /Camera/
                // match.
                try (Cursor query = contentResolver.query(uri, projection, "datetaken BETWEEN ? AND ? AND(_data LIKE '%/DCIM/%' OR _data LIKE '%/Camera/%')", selectionArgs, "datetaken DESC")) {
                    if (query != null) {
                        while (query.moveToNext()) {
                            long id = query.getLong(query.getColumnIndexOrThrow("_id"));
                            String path = query.getString(query.getColumnIndexOrThrow("_data"));
                            long dateTaken = query.getLong(query.getColumnIndexOrThrow("datetaken"));
                            // getColumnIndex returns -1 for an absent column instead of throwing,
                            // so missing coordinates fall back to 0.0.
                            int latitudeIndex = query.getColumnIndex("latitude");
                            int longitudeIndex = query.getColumnIndex("longitude");
                            double altitude = 0.0;
                            double latitude;
                            double longitude;
                            if (latitudeIndex != -1 && longitudeIndex != -1) {
                                latitude = query.getDouble(latitudeIndex);
                                longitude = query.getDouble(longitudeIndex);
                            } else {
                                longitude = 0.0;
                                latitude = 0.0;
                            }
                            // The GPS fix is refreshed for every photo. Without the permission or
                            // a location manager, the previous lastLocation stays in place.
                            try {
                                if (mainActivity.locationManager != null && mainActivity.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                                    Location lastKnownLocation = mainActivity.locationManager.getLastKnownLocation("gps");
                                    if (lastKnownLocation != null) {
                                        mainActivity.lastLocation = lastKnownLocation;
                                        mainActivity.runOnUiThread(new LocationUpdateTask(mainActivity, lastKnownLocation, 1));
                                    }
                                }
                            } catch (SecurityException securityException) {
                                securityException.printStackTrace();
                            }
                            // When any location is known, it overrides the MediaStore coordinates.
                            // That location can come from an earlier photo or call, so the values
                            // describe the device, not necessarily the photo.
                            Location location = mainActivity.lastLocation;
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = mainActivity.lastLocation.getLongitude();
                                altitude = mainActivity.lastLocation.getAltitude();
                            }
                            // A readable EXIF altitude overrides the GPS altitude, e.g. "1234/10"
                            // gives 123.4. A parse or read failure is swallowed and the earlier
                            // value is kept.
                            try {
                                String attribute = new ExifInterface(path).getAttribute("GPSAltitude");
                                if (attribute != null) {
                                    // EXIF altitude is stored as a rational "numerator/denominator"
                                    String[] parts = attribute.split("/");
                                    if (parts.length == 2) {
                                        altitude = Double.parseDouble(parts[0]) / Double.parseDouble(parts[1]);
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            String user = mainActivity.username;
                            // A blank username falls back to the device model name.
                            if (user.isEmpty()) {
                                user = Build.MODEL;
                            }
                            Log.d("PhotoQuery", "Processing photo for user: " + user);
                            Bitmap bitmap;
                            try {
                                // The first pass reads only the dimensions. The second decodes
                                // with a power-of-two sample size that keeps both half-dimensions
                                // at 200 px or more. Example: 4000x3000 gives halves 2000x1500;
                                // sizes 1, 2 and 4 pass, 8 fails (1500/8 = 187), so the image
                                // decodes at 500x375.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(path, options);
                                int outHeight = options.outHeight;
                                int outWidth = options.outWidth;
                                int sampleSize;
                                if (outHeight > 200 || outWidth > 200) {
                                    int halfHeight = outHeight / 2;
                                    int halfWidth = outWidth / 2;
                                    for (sampleSize = 1; halfHeight / sampleSize >= 200 && halfWidth / sampleSize >= 200; sampleSize *= 2) {
                                    }
                                } else {
                                    // Images 200 px or smaller on both sides decode at full size.
                                    sampleSize = 1;
                                }
                                options.inSampleSize = sampleSize;
                                options.inJustDecodeBounds = false;
                                bitmap = BitmapFactory.decodeFile(path, options);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                // A null bitmap, from an exception or an undecodable file, means
                                // the photo is counted but not recorded.
                                bitmap = null;
                            }
                            // The count includes photos that failed to decode.
                            count++;
                            if (bitmap != null) {
                                new ImageInfo(path, dateTaken, bitmap, latitude, longitude, altitude, user, "0");
                                synchronized (mainActivity) {
                                    // Keeps the largest MediaStore _id seen, updated under the
                                    // activity's monitor.
                                    mainActivity.lastImageId = Math.max(mainActivity.lastImageId, id);
                                }
                                // An empty project ID or unit code is replaced by a fixed
                                // placeholder string before storing.
                                String projectId = mainActivity.projectId.isEmpty() ? "\u9879\u76eeID\u672a\u586b\u5199" : mainActivity.projectId;
                                String unitCode = mainActivity.unitCode.isEmpty() ? "\u673a\u7ec4\u672a\u586b\u5199" : mainActivity.unitCode;
                                int bladeNumber = mainActivity.bladeNumber;
                                // The insert runs on the activity's executor; the scan does not
                                // wait for it.
                                mainActivity.executor.execute(new InsertRecordTask(mainActivity, path, dateTaken, user, projectId, unitCode, bladeNumber, latitude, longitude, altitude));
                            }
                        }
                    }
                } catch (Exception exception) {
                    Log.e("PhotoQuery", "Error querying photos", exception);
                } finally {
                    executor.shutdown();
                }
                // Reports the number of matched photos, not only the recorded ones.
                mainActivity.runOnUiThread(new ScanCountRunnable(mainActivity, count, 2));
                return;
            }
        }
    }

}
