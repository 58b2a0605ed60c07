/*
 * TurbineFetchCallback posts this through the service's main handler to show an error as a long
 * toast. type records the failure path: 1 for an HTTP failure, 0 for a server code, 2 for a
 * network error. Every branch shows the same toast.
 */
package com.example.myapplication.Service;

/**
 * 主线程中显示Toast
 */
public final class ToastRunnable implements Runnable {
    private final int type;
    private final TurbineFetchCallback callback;
    private final String message;
    public ToastRunnable(TurbineFetchCallback callback, String msg,int type) {
        this.type = type;this.callback = callback;this.message = msg;}
    @Override public void run() {
        switch (type){
            case 0:
                FloatingWindowService.showToast(callback.service, message);
                break;
            case 1:
                FloatingWindowService.showToast(callback.service, message);
                break;
            default:
                FloatingWindowService.showToast(callback.service, message);
                break;
        }
    }
}
