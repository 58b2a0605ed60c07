package cydeno;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * BackInvokedDispatcher 兼容层
 */
public abstract class BackInvokedCompat {
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher,
                                            androidx.appcompat.app.b callback) {
        // Overlay priority offers this callback back events ahead of callbacks registered at the
        // default priority.
        dispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }

    /**
     * Unchecked cast that throws ClassCastException when the argument is not an
     * OnBackInvokedCallback.
     */
    public static OnBackInvokedCallback toBackCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }
}
