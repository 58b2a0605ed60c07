/*
 * Moves the overlay window with the finger. On down it saves the window's and the finger's screen
 * positions. On move it adds the finger's travel to the saved window position and applies the new
 * layout. A touch that starts on the input field is declined, so the field receives it.
 */
package com.example.myapplication.Service;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class TouchDragListener implements View.OnTouchListener {
    private final FloatingWindowService service;
    private final WindowManager.LayoutParams params;
    private int startViewX, startViewY;
    private float startRawX, startRawY;

    TouchDragListener(FloatingWindowService service, WindowManager.LayoutParams params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 检查是否点击在输入框区域
                Rect hitRect = new Rect();
                service.unitInput.getGlobalVisibleRect(hitRect);
                // Raw coordinates are screen-based, like the global visible rect, so the test
                // holds wherever the window is.
                if (hitRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    return false; // 让输入框处理事件
                }

                startViewX = params.x;
                startViewY = params.y;
                startRawX = event.getRawX();
                startRawY = event.getRawY();
                return true;

            case MotionEvent.ACTION_MOVE:
                // Example: a window at x=100 with the finger down at raw x 300 and now at 340
                // gives x = 100 + 40 = 140.
                params.x = startViewX + (int) (event.getRawX() - startRawX);
                params.y = startViewY + (int) (event.getRawY() - startRawY);
                service.windowManager.updateViewLayout(service.floatingView, params);
                return true;
        }
        return false;
    }
}
