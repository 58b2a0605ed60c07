package com.example.myapplication;

import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.example.myapplication.Tool.BackgroundToast;
import com.example.myapplication.model.AudioEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Mode chooses the action on the AudioEntity list. Mode 0 shows the failed-recordings dialog and
 * must run on the UI thread. Mode 1 deletes every entity. Any other mode uploads each entry and
 * then deletes it.
 */
public final class AudioUploadRunnable implements Runnable {

    public final int mode;

    public final MainActivity activity;

    public final List entities;

    public AudioUploadRunnable(MainActivity activity, List list, int n) {
        this.mode = n;
        this.activity = activity;
        this.entities = list;
    }

    @Override
    public final void run() {
        List list = this.entities;
        MainActivity context = this.activity;
        switch (this.mode) {
            default: {
                int n = MainActivity.defaultCode;
                // Each row is deleted by audio path right after its upload call. If a call throws,
                // the loop stops and later rows stay stored.
                Iterator iterator1 = list.iterator();
                while (iterator1.hasNext()) {
                    AudioEntity entity = (AudioEntity) iterator1.next();
                    context.uploadAudio(entity.ImagePath, entity.AudioPath, entity.time);
                    context.database1.getAudioDao().deleteByAudioPath(entity.AudioPath);
                }
                // The toast is shown only once the loop completes.
                BackgroundToast.showToast(context, "\u5f55\u97f3\u624b\u52a8\u4e0a\u4f20\u6210\u529f");
                return;
            }
            case 1: {
                int n = MainActivity.defaultCode;
                Iterator iterator2 = list.iterator();
                while (iterator2.hasNext()) {
                    AudioEntity entity = (AudioEntity) iterator2.next();
                    // Rows are deleted one by one; the UI task is posted only after all of them.
                    context.database1.getAudioDao().delete(entity);
                }
                context.runOnUiThread(new MainActivityTask(context, 9));
                return;
            }
            case 0: {
                int n = MainActivity.defaultCode;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("\u4e0a\u4f20\u5931\u8d25\u7684\u5f55\u97f3");
                // A null or empty list shows a message with a single dismiss button instead of the
                // list.
                if (list == null || list.isEmpty()) {
                    builder.setMessage("\u6ca1\u6709\u4e0a\u4f20\u5931\u8d25\u7684\u5f55\u97f3");
                    builder.setPositiveButton("\u786e\u5b9a", null);
                } else {
                    ArrayList<String> items = new ArrayList<String>();
                    Iterator iterator3 = list.iterator();
                    while (iterator3.hasNext()) {
                        AudioEntity entity = (AudioEntity) iterator3.next();
                        items.add("\u5f55\u97f3\u8def\u5f84: " + entity.getAudioPath() + "\n\u56fe\u7247\u8def\u5f84: " + entity.getImagePath() + "\n\u65f6\u95f4: " + entity.getTime());
                    }
                    String[] itemsArray = items.toArray(new String[0]);
                    ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, itemsArray);
                    // Tapping a row has no action of its own. Both bulk buttons act on the same
                    // full list.
                    builder.setAdapter(adapter, new NoOpClickListener());
                    builder.setNegativeButton("\u4e00\u952e\u5220\u9664", new SyncClickListener(context, list, 0)); // \u5220\u9664
                    builder.setNeutralButton("\u4e00\u952e\u4e0a\u4f20", new SyncClickListener(context, list, 1)); // \u4e0a\u4f20
                }
                builder.show();
            }
        }
    }
}
