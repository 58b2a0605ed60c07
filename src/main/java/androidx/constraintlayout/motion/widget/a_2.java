package androidx.constraintlayout.motion.widget;

import com.example.myapplication.Service.FloatingWindowService;
import com.example.myapplication.model.Turbine;

import java.util.List;

/**
 * Kind 10 shows the turbines stored for the project in the floating window's dropdown, when the
 * device is offline. It runs on the main thread.
 */
public final class a_2 implements Runnable {
	public final int a;
	public final Object b;
	public final Object c;

	public a_2(int kind, Object target, Object payload) {
		this.a = kind;
		this.b = target;
		this.c = payload;
	}

	@Override
	public final void run() {
		final FloatingWindowService service = (FloatingWindowService)this.b;
		service.populateDropdown((List<Turbine>)this.c);
		FloatingWindowService.showToast(service, "离线模式：已加载本地机组数据");
	}
}
