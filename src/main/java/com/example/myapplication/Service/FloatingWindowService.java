/*
 * Runs as a foreground service that shows a draggable overlay window holding a turbine-unit
 * autocomplete field and a blade radio group. A start intent with PROJECT_ID sets the project and
 * runs TurbineLoadTask on a background thread. fetchTurbines asks the server for the project's
 * turbines, and TurbineFetchCallback and TurbineResultRunnable save them with Room and then call
 * populateDropdown on the main thread. Edits to the field resolve to a unit id and name, and
 * sendUpdateBroadcast announces the unit and blade once both are set. The helper classes read and
 * write the public fields directly, so onCreate must run before any of them.
 */
package com.example.myapplication.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.room.Room;

import app.floatwindow.listeners.FloatingFocusListener;
import app.floatwindow.listeners.FloatingItemClickListener;
import app.floatwindow.listeners.FloatingKeyListener;
import app.floatwindow.listeners.FloatingRadioListener;
import app.floatwindow.listeners.TurbineLoadTask;

import com.example.myapplication.DataBase.AppDatabase;
import com.example.myapplication.DataBase.TurbineDao;
import com.example.myapplication.R;
import com.example.myapplication.Tool.ApiCompat;
import com.example.myapplication.api.TurbineApiService;
import com.example.myapplication.model.ApiResponse;
import com.example.myapplication.model.Turbine;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FloatingWindowService extends Service {
    /**
     * The views, adapter and DAO are assigned in onCreate. The listeners, adapter, filter and
     * runnables reach them through these public fields, so each of them is null before that.
     */
    public WindowManager windowManager;
    public View floatingView;
    public AutoCompleteTextView unitInput;
    public RadioGroup radioGroup;
    public ArrayAdapter<Turbine> adapter;
    public TurbineDao turbineDao;
    /**
     * Bound to the main looper so that the network callback and the database thread can hand UI
     * work back to the main thread. onDestroy empties its queue.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * An empty value means no unit has been entered, and sendUpdateBroadcast stays silent until it
     * is non-empty.
     */
    public String unitId = "";  // 真实id
    /**
     * -1 means no blade is chosen, and it blocks the broadcast just as an empty unitId does.
     */
    public int bladeId = -1;
    public String unitName = "";  // 真实单位名称
    /**
     * Stays null until an intent with PROJECT_ID arrives. It is the key for the remote request and
     * for every DAO query and insert.
     */
    public String projectId;
    /**
     * Passed as the type to TurbineResultRunnable, where 0 selects the branch that saves the list
     * to the database.
     */
    public static final int DEFAULT_CODE = 0;
    /**
     * Sends only when both a unit and a blade are set. setPackage limits delivery to receivers in
     * this app. The field and radio group then turn yellow for 300 ms as visible feedback that the
     * values went out.
     */
    public void sendUpdateBroadcast() {
        if (!unitId.isEmpty() && bladeId != -1) {
            Intent intent = new Intent("com.example.myapplication.UPDATE_VALUES");
            intent.putExtra("unit", unitId);
            intent.putExtra("blade", bladeId);
            intent.putExtra("unitName",unitName);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            final int originalColor = unitInput.getSolidColor();
            unitInput.setBackgroundColor(Color.YELLOW);
            radioGroup.setBackgroundColor(Color.YELLOW);
            new Handler().postDelayed(() -> {
                unitInput.setBackgroundColor(originalColor);
                radioGroup.setBackgroundColor(originalColor);
            }, 300);
        }
    }


    /**
     * Returns as soon as the request is queued. The result arrives later in TurbineFetchCallback,
     * which uses this service's handler and DAO.
     */
    public void fetchTurbines() throws KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example:9158/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        TurbineApiService apiService = retrofit.create(TurbineApiService.class);
        Call<ApiResponse<List<Turbine>>> call = apiService.getTurbineList(projectId);

        call.enqueue(new TurbineFetchCallback(this));
    }

    /**
     * TurbineResultRunnable calls this on the main thread, because adapter changes must happen
     * there.
     */
    public void populateDropdown(List<Turbine> turbines) {
        // 安全更新适配器数据
        adapter.clear();
        // An empty list leaves the adapter cleared.
        if (!turbines.isEmpty()) {
            adapter.addAll(turbines);
        }
        // When the field already holds text, the filter runs again, so the list shows the turbines
        // matching that text rather than the whole project.
        if (!TextUtils.isEmpty(unitInput.getText())) {
            ((UnitDropdownAdapter) adapter).getFilter().filter(unitInput.getText());
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();

        NotificationChannel channel = new NotificationChannel(
                "FloatingWindowChannel",
                "悬浮窗服务通道",
                NotificationManager.IMPORTANCE_LOW
        );
        getSystemService(NotificationManager.class).createNotificationChannel(channel);

        // Double-checked locking builds only one Room instance even if several components get here
        // at the same time. fallbackToDestructiveMigration drops the stored data instead of
        // failing when the schema version changes with no migration.
        if (AppDatabase.instance == null) {
            synchronized (AppDatabase.class) {
                if (AppDatabase.instance == null) {
                    AppDatabase.instance = Room.databaseBuilder(
                            getApplicationContext(),
                            AppDatabase.class,
                            "app_database"
                    ).fallbackToDestructiveMigration().build();
                }
            }
        }
        // Room refuses queries on the main thread by default, so this DAO is used from worker
        // threads: TurbineResultRunnable's save thread and UnitFilter's filtering thread.
        turbineDao  = AppDatabase.instance.getTurbineDao();
        // 1. 创建通知渠道
        NotificationChannel channel1 = new NotificationChannel(
                "FloatingWindowChannel",
                "悬浮窗服务通道",
                NotificationManager.IMPORTANCE_LOW
        );
        getSystemService(NotificationManager.class).createNotificationChannel(channel1);

        // 2. 构建前台服务通知
        Notification notification = new NotificationCompat.Builder(this, "FloatingWindowChannel")
                .setContentTitle("悬浮窗服务运行中")
                .setContentText("正在显示悬浮提示框")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();

        // 3. 启动前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and newer, the foreground start goes through the ApiCompat special-use helper.
            // Older versions use the plain call with notification id 1.
            ApiCompat.startForegroundSpecialUse(this, notification);
        } else {
            startForeground(1, notification);
        }

        // 4. 加载布局
        LayoutInflater inflater = LayoutInflater.from(this);
        // The parent is null because WindowManager.addView attaches the view as the root of its
        // own window.
        floatingView = inflater.inflate(R.layout.floating_window, null);

        // 5. 设置窗口参数
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT
        );
        // TOP|START makes x and y offsets from the top-left corner of the screen, and
        // TouchDragListener changes them while the window is dragged. FLAG_NOT_TOUCH_MODAL passes
        // touches outside the window to the apps below it.
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = 100;
        params.y = 100;

        // 6. 添加到窗口
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The overlay window type requires the draw-over-other-apps permission. Without it,
        // addView fails.
        windowManager.addView(floatingView, params);

        // 7. 初始化下拉适配器
        unitInput = floatingView.findViewById(R.id.actvUnit);
        // The adapter starts empty and is filled by populateDropdown or by UnitFilter's database
        // queries.
        adapter = new UnitDropdownAdapter(this, this);
        unitInput.setAdapter(adapter);
        unitInput.setThreshold(0);
        unitInput.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        unitInput.setDropDownVerticalOffset(10);
        // Text watchers run in the order they were added, so this one resolves unitId and unitName
        // before the second watcher is called.
        unitInput.addTextChangedListener(new UnitTextWatcher(this));

        // ==== 绑定RadioGroup ====
        radioGroup = floatingView.findViewById(R.id.radioGroup);


        // ==== 拖动逻辑 ====
        View container = floatingView.findViewById(R.id.floatingContainer);
        // Dragging is handled on the container, and touches that land on the input field are
        // handed back to the field.
        container.setOnTouchListener(new TouchDragListener(this, params));

        unitInput.addTextChangedListener(new EmptyTextWatcher());

        unitInput.setOnItemClickListener(new FloatingItemClickListener(this));
        radioGroup.setOnCheckedChangeListener(new FloatingRadioListener(this));

        unitInput.setOnClickListener(v ->
                unitInput.clearFocus()
        );

        unitInput.setOnFocusChangeListener(new FloatingFocusListener(this, 0));

        // 实体键盘处理
        unitInput.setOnKeyListener(new FloatingKeyListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatingView != null && windowManager != null) {
            // Removes the overlay so that its window does not outlive the service.
            windowManager.removeView(floatingView);
        }
        // Drops queued toasts and dropdown updates, so nothing runs against the views after they
        // are removed.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so it returns no binder.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The project id changes only when the intent carries PROJECT_ID, and then its turbines
        // are loaded; otherwise the earlier value, possibly null, is kept.
        if (intent != null && intent.hasExtra("PROJECT_ID")) {
            projectId = intent.getStringExtra("PROJECT_ID");
            // The load waits for the project id. It runs on a single background thread, because
            // Room rejects queries on the main thread by default.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new TurbineLoadTask(this, 0));
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Static helper that lets the runnables show a long toast with the service as context. It is
     * called from main-thread runnables.
     */
    public static void showToast(FloatingWindowService service, String message) {
        Toast.makeText(service, message, Toast.LENGTH_LONG).show();
    }

}
