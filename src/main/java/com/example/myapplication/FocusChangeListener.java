/*
 * When a view gains focus and its focus request succeeds, this posts UiUpdateRunnable action 6 for
 * that view after 100 ms, the same as MainActivityClickListener action 9 does on a click.
 */
package com.example.myapplication;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final MainActivity activity;

    public FocusChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        MainActivity mainActivity = this.activity;
        int code = MainActivity.defaultCode;
        if (hasFocus && view.requestFocus()) {
            view.postDelayed(new UiUpdateRunnable(6, mainActivity, view), 100L);
        }
    }
}
