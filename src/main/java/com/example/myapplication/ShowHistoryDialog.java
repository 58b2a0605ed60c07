package com.example.myapplication;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.myapplication.DataBase.AppDatabase;
import com.example.myapplication.model.ImageEntity;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds the history dialog for one database on the UI thread. It holds bulk-delete,
 * time-range-delete and caller-labelled action buttons above a scrollable list of the given image
 * rows.
 */
public final class ShowHistoryDialog implements Runnable {
    public final MainActivity activity;
    public final String title;
    public final String actionLabel;
    public final AppDatabase database;
    public final String filterValue;
    public final List entities;

    public ShowHistoryDialog(MainActivity activity, String title, String actionLabel, AppDatabase database, String filterValue, List entities) {
        this.activity = activity;
        this.title = title;
        this.actionLabel = actionLabel;
        this.database = database;
        this.filterValue = filterValue;
        this.entities = entities;
    }

    @Override
    public final void run() {
        int n = MainActivity.defaultCode;
        MainActivity context = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(this.title);
        LinearLayout mainLayout = new LinearLayout(context);
        // Orientation 1 is vertical and 0 horizontal. In the layout params, -1 is MATCH_PARENT and
        // -2 is WRAP_CONTENT.
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttonsLayout = new LinearLayout(context);
        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonsLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

        Button btnDeleteAll = new Button(context);
        btnDeleteAll.setText("\u6279\u91cf\u5220\u9664");
        AppDatabase database = this.database;
        List entities = this.entities;
        // Bulk delete receives this same list, a snapshot taken when the dialog was built.
        btnDeleteAll.setOnClickListener(new DeleteClickListener(context, database, entities, 0)); // 批量删除
        buttonsLayout.addView(btnDeleteAll);

        Button btnTimeDelete = new Button(context);
        btnTimeDelete.setText("\u65f6\u95f4\u6bb5\u5220\u9664");
        btnTimeDelete.setOnClickListener(new ActionClickListener(2, context, database)); // 时间段删除
        buttonsLayout.addView(btnTimeDelete);

        Button btnSyncAction = new Button(context);
        btnSyncAction.setText(this.actionLabel);
        btnSyncAction.setOnClickListener(new DeleteClickListener(context, database, this.filterValue, 1));
        buttonsLayout.addView(btnSyncAction);

        mainLayout.addView(buttonsLayout);
        ScrollView scrollView = new ScrollView(context);
        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(LinearLayout.VERTICAL);

        if (entities.isEmpty()) {
            TextView emptyTextView = new TextView(context);
            // The empty message depends on a reference comparison with database1, not on contents.
            String emptyMessage = (database == context.database1) ? "\u6682\u65e0\u5386\u53f2\u8bb0\u5f55" : "\u6682\u65e0\u7f13\u5b58\u8bb0\u5f55"; // 暂无历史记录 : 暂无缓存记录
            emptyTextView.setText(emptyMessage);
            infoLayout.addView(emptyTextView);
        } else {
            for (Object entityObj : entities) {
                ImageEntity entity = (ImageEntity) entityObj;
                View v = LayoutInflater.from(context).inflate(R.layout.item_history, infoLayout, false);
                CheckBox checkBox = new CheckBox(context);
                checkBox.setTag(Integer.valueOf(entity.id));
                LinearLayout itemLayout = (LinearLayout) v.findViewById(R.id.item_layout);
                // If the inflated item lacks item_layout, the row gets no checkbox. Otherwise the
                // checkbox is placed first.
                if (itemLayout != null) {
                    itemLayout.addView(checkBox, 0);
                }

                ImageView ivThumbnail = (ImageView) v.findViewById(R.id.iv_thumbnail);
                TextView tvInfo = (TextView) v.findViewById(R.id.tv_info);

                BannerOrThumbnailRunnable loadThumbnailTask = new BannerOrThumbnailRunnable(context, ivThumbnail, entity, 3); // 加载缩略图
                // Runs on context.executor, so the dialog is not held back by it.
                context.executor.execute(loadThumbnailTask);
                // Locale.US keeps '.' as the decimal separator. projectName and unitName come from
                // the activity, not the row, so every item shows the current values.
                String infoText = String.format(
                        Locale.US,
                        "\u65f6\u95f4: %s\n\u8def\u5f84: %s\n\u7eac\u5ea6: %.6f\n\u7ecf\u5ea6: %.6f\n\u9ad8\u5ea6: %.2f \u7c73\n\u53c2\u4e0e\u4eba\u540d: %s\n\u9879\u76ee\u540d\u5b57:%s\n\u673a\u7ec4\u53f7:%s\n\u53f6\u7247\u53f7:%d\n", // 设置详细信息文本
                        context.dateFormat.format(new Date(entity.time)), entity.path, entity.latitude, entity.longitude, entity.altitude, entity.user, context.projectName, context.unitName, entity.blade
                );
                tvInfo.setText(infoText);
                v.setOnClickListener(new ActionClickListener(1, context, entity));
                infoLayout.addView(v);
            }
        }

        scrollView.addView(infoLayout);
        mainLayout.addView(scrollView);
        builder.setView(mainLayout);
        builder.setPositiveButton("\u5173\u95ed", null);
        AlertDialog dialog = builder.create();

        // Stored in dbDialog1 or dbDialog2 by database identity, replacing any earlier reference.
        if (database == context.database1) { // 如果是数据库1
            context.dbDialog1 = dialog;
        } else {
            context.dbDialog2 = dialog;
        }
        dialog.show();
    }
}
