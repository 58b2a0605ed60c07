package androidx.profileinstaller;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.myapplication.DataBase.AppDatabase;
import com.example.myapplication.MainActivity;
import com.example.myapplication.UploadConfirmListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Dispatches on kind. 1 reports found videos, and any other
 * value reports deleted records.
 */
public final class a_2 implements Runnable {
	public final int a;
	public final Object c;
	public final int b;
	public final Object d;

	/**
	 * payload is the video list for kind 1 and the AppDatabase for any other non-zero kind.
	 */
	public a_2(Object target, int count, Object payload, int kind) {
		this.a = kind;
		this.c = target;
		this.b = count;
		this.d = payload;
	}

	@Override
	public final void run() {
		Object payload = this.d;
		Object target = this.c;
		int n = this.b;
		int kind = this.a;
		switch (kind) {
			case 1: {
				final MainActivity mainActivity = (MainActivity)target;
				final int n2 = MainActivity.defaultCode;
				mainActivity.getClass();
				// startTime and endTime are read as epoch milliseconds and formatted in the
				// device's default locale.
				final DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
				String s = "找到 " + n + " 个视频 (" + simpleDateFormat.format(new Date(mainActivity.startTime)) + " 到 " + simpleDateFormat.format(new Date(mainActivity.endTime)) + ")";
				// The confirmation dialog appears only when videos were found. Otherwise the
				// summary is shown as a long toast.
				if (n > 0) {
					final ArrayList videos = (ArrayList)payload;
					final AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity).setTitle("视频上传确认").setMessage(s + "\n\n这些视频是否合格？");
					// Both buttons receive the same list and differ only in mode, 2 or 3.
					builder.setPositiveButton("合格", new UploadConfirmListener(mainActivity, videos, 2)).setNegativeButton("不合格", new UploadConfirmListener(mainActivity, videos, 3)).show();
				}
				else {
					Toast.makeText(mainActivity, s, 1).show();
				}
				break;
			}
			default: {
				final MainActivity mainActivity2 = (MainActivity)target;
				final int n3 = MainActivity.defaultCode;
				mainActivity2.getClass();
				Toast.makeText(mainActivity2, "已删除 " + n + " 条记录", 0).show();
				// The refresh runs after the short toast and uses the database passed as payload.
				mainActivity2.refreshRecords((AppDatabase)payload);
				break;
			}
		}
	}
}
