/*
 * Handles focus changes for one of two targets, chosen by kind. With kind 0 the target is the
 * floating window service: when the unit input gains focus while it holds text and the adapter has
 * entries, a TurbineLoadTask of kind 1 is scheduled to reopen the suggestion dropdown. Any other
 * kind treats the target as a group of EditText fields and hides the soft keyboard once none of
 * them holds focus.
 */
package app.floatwindow.listeners;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.example.myapplication.Service.FloatingWindowService;

public final class FloatingFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Object t = this.target;
        switch (this.kind) {
            default: {
                // Only kind 0 falls through to the service branch after the switch, so the object
                // given to the constructor must match the kind or one of the casts throws
                // ClassCastException.
                EditText[] fields = (EditText[]) t;
                for (EditText field : fields) {
                    if (!field.hasFocus()) continue;
                    return;
                }
                // No field of the group keeps the focus, so the keyboard is hidden
                InputMethodManager inputMethodManager = ContextCompat.getSystemService(view.getContext(), InputMethodManager.class);
                if (inputMethodManager == null) return;
                {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    return;
                }
            }
            case 0: 
        }
        FloatingWindowService s = (FloatingWindowService) t;
        if (hasFocus) {
            if (!TextUtils.isEmpty(s.unitInput.getText()) && s.adapter.getCount() > 0) {
                // Posting with a 100 ms delay runs the dropdown call after this callback returns
                // rather than inside it. Empty text or an empty adapter leaves the dropdown
                // closed.
                s.unitInput.postDelayed(new TurbineLoadTask(s, 1), 100L);
                return;
            }
        } else {
            int n = FloatingWindowService.DEFAULT_CODE;
        }
    }

    public FloatingFocusListener(Object object, int n) {
        this.kind = n;
        this.target = object;
    }
}
