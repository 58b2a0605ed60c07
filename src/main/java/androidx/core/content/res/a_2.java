package androidx.core.content.res;

import android.widget.Toast;

import com.example.myapplication.MainActivity;

/**
 * Kind 2 reports the end of a gallery scan: how many camera photos it matched.
 */
public final class a_2 implements Runnable {
	public final int a;
	public final Object b;
	public final int c;

	public a_2(Object target, int count, int kind) {
		this.a = kind;
		this.b = target;
		this.c = count;
	}

	@Override
	public final void run() {
		final MainActivity mainActivity = (MainActivity)this.b;
		Toast.makeText(mainActivity, "本次扫描到 " + this.c + " 张照片", 0).show();
	}
}
