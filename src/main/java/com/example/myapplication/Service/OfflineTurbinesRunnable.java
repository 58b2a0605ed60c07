package com.example.myapplication.Service;

import com.example.myapplication.model.Turbine;

import java.util.List;

/**
 * Kind 10 shows the turbines stored for the project in the floating window's dropdown, when the
 * device is offline. It runs on the main thread.
 */
public final class OfflineTurbinesRunnable implements Runnable {
	public final int kind;
	public final Object target;
	public final Object payload;

	public OfflineTurbinesRunnable(int kind, Object target, Object payload) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void run() {
		final FloatingWindowService service = (FloatingWindowService)this.target;
		service.populateDropdown((List<Turbine>)this.payload);
		FloatingWindowService.showToast(service, "离线模式：已加载本地机组数据");
	}
}
