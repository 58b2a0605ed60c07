/*
 * Click handler that, in mode 0, toggles a TextView between one line and unlimited lines, and in
 * any other mode closes the AdminActivity it holds.
 */
package com.example.myapplication;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public final class ToggleClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Typed as KeyEvent.Callback, which both View and Activity implement, so this one field can
     * hold either kind of target.
     */
    public final KeyEvent.Callback target;
    public ToggleClickListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                /*
                Expands or collapses the clicked text view
                 */
                TextView sv = (TextView)target;
                // Any max line count other than 1, such as the expanded Integer.MAX_VALUE,
                // collapses the text back to one line.
                if (sv.getMaxLines() == 1) {
                    sv.setMaxLines(Integer.MAX_VALUE);
                } else {
                    sv.setMaxLines(1);
                }
                break;
            default:
                /*
                AdminActivity back listener
                 */
                int defaultKind = AdminActivity.DEFAULT_KIND;
                ((AdminActivity)target).finish();
        }
    }
}
