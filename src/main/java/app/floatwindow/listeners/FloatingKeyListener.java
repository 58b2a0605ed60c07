/*
 * Handles key events on the floating window's unit input. Releasing Enter opens the suggestion
 * dropdown when the adapter has entries, and otherwise hides the soft keyboard.
 */
package app.floatwindow.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.myapplication.Service.FloatingWindowService;

public final class FloatingKeyListener implements View.OnKeyListener {
    public final FloatingWindowService service;

    public FloatingKeyListener(FloatingWindowService service) {
        this.service = service;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        int n = FloatingWindowService.DEFAULT_CODE;
        FloatingWindowService fWS = this.service;
        fWS.getClass();

        // Keycode 66 is KEYCODE_ENTER and action 1 is ACTION_UP, so only the Enter release is
        // handled here. Other keys, and the press itself, return false so the view processes them
        // normally.
        if (keyCode != 66 || event.getAction() != 1) {
            return false;
        }

        if (fWS.adapter.getCount() > 0) {
            fWS.unitInput.showDropDown();
            return true;
        }
        ((InputMethodManager) fWS.getSystemService("input_method")).hideSoftInputFromWindow(fWS.unitInput.getWindowToken(), 0);
        return true;
    }
}
