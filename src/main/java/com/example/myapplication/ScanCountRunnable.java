package com.example.myapplication;

import android.widget.Toast;

/**
 * Kind 2 reports the end of a gallery scan: how many camera photos it matched.
 */
public final class ScanCountRunnable implements Runnable {
	public final int kind;
	public final Object target;
	public final int count;

	public ScanCountRunnable(Object target, int count, int kind) {
		this.kind = kind;
		this.target = target;
		this.count = count;
	}

	@Override
	public final void run() {
		final MainActivity mainActivity = (MainActivity)this.target;
		Toast.makeText(mainActivity, "本次扫描到 " + this.count + " 张照片", Toast.LENGTH_SHORT).show();
	}
}
