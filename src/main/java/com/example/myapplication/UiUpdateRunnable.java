/*
 * Performs a UI update chosen by kind, reading target and payload as different types for each
 * kind. Kind 0 toasts a video upload's status code. Kind 1 shows an invalid-API-definition dialog
 * whose copy button uses DialogClickListener mode 0, and kind 2 toasts a login exception's
 * message. Kinds 3 and 4 replace the login screen's project list and adapter contents, with kind 4
 * saving the list to the database first. Kind 5 removes a layout from its parent, kind 6 shows the
 * soft keyboard for a view, and any other kind sets a bitmap on an ImageView.
 */
package com.example.myapplication;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.myapplication.Tool.BackgroundToast;
import com.example.myapplication.model.Project;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public final class UiUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public UiUpdateRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
    @Override
    public final void run() {
        final Object t = this.target;
        final Object p = this.payload;
        switch (kind) {
            case 0:
                Response resp = (Response)p;
                MainActivity ref = ((VideoUploadCallback)t).activity;
                int statusCode = resp.code();
                // isSuccessful covers codes 200 to 299, and the code is appended either way; for
                // example, 413 gives the failure toast ending in 413.
                if (resp.isSuccessful()) {
                    BackgroundToast.showToast(ref, "视频上传成功: " + statusCode);
                } else {
                    BackgroundToast.showToast(ref, "视频上传失败: " + statusCode);
                }
                break;
            case 1:
                int defaultCode = LoginActivity.DEFAULT_CODE;
                LoginActivity ctx = (LoginActivity)t;
                new AlertDialog.Builder(ctx)
                        .setTitle("API接口定义不合法")
                        .setMessage((String)p)
                        .setPositiveButton("复制定义", new DialogClickListener(ctx, (String)p, 0))
                        .setNegativeButton("关闭", null)
                        .show();
                break;
            case 2:
                int defaultCode2 = LoginActivity.DEFAULT_CODE;
                LoginActivity ctx2 = (LoginActivity)t;
                Exception e = (Exception)p;
                Toast.makeText(ctx2, "登录出错: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                LoginActivity ctx7 = (LoginActivity)t;
                // The projects list and the adapter are filled separately from the same list, so
                // each is cleared first to avoid duplicate entries.
                ArrayList<Project> cachedProjects = (ArrayList<Project>)p;
                ctx7.projects.clear();
                ctx7.projects.addAll(cachedProjects);
                ctx7.projectAdapter.clear();
                ctx7.projectAdapter.addAll(cachedProjects);
                Toast.makeText(ctx7, "已加载本地缓存数据", Toast.LENGTH_LONG).show();
                break;
            case 4:
                int defaultCode3 = LoginActivity.DEFAULT_CODE;
                final LoginActivity ctx5 = (LoginActivity)t;
                final List<Project> projects = (List<Project>)p;
                try {
                    // Saving runs before the in-memory swap, so if it throws, the old list and
                    // adapter stay as they were and an error banner is posted instead.
                    ctx5.dbHelper.saveProjects(projects);
                    ctx5.projects.clear();
                    ctx5.projects.addAll(projects);
                    ctx5.projectAdapter.clear();
                    ctx5.projectAdapter.addAll(projects);
                } catch (Exception e2) {
                    // When this runs on the UI thread, runOnUiThread executes the banner
                    // immediately instead of queueing it.
                    ctx5.runOnUiThread(new BannerOrThumbnailRunnable(ctx5, "数据处理错误", e2.getMessage(), 2));
                }
                break;
            case 5:
                int defaultCode4 = LoginActivity.DEFAULT_CODE;
                ViewGroup ctx4 = (ViewGroup)t;
                ctx4.removeView((LinearLayout)p);
                break;
            case 6:
                MainActivity ctx3 = (MainActivity)t;
                View view = (View)p;
                InputMethodManager imm = ctx3.inputMethodManager;
                // If the activity has no input method manager, the keyboard request is skipped.
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            default:
                int defaultCode5 = MainActivity.defaultCode;
                ImageView imageView = (ImageView)t;
                imageView.setImageBitmap((Bitmap)p);
        }
    }
}
