/*
 * Keeps the service's blade id in step with the radio button checked in the floating window, and
 * sends an update broadcast only when the id actually changes.
 */
package app.floatwindow.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.myapplication.Service.FloatingWindowService;

public final class FloatingRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final FloatingWindowService service;

    public FloatingRadioListener(FloatingWindowService service) {
        this.service = service;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        FloatingWindowService service = this.service;
        int newId = 0;
        // A checkedId of -1 means the group was cleared, which maps to blade id 0. Otherwise the
        // button's label is parsed as the id, so labels must be plain integers or parseInt throws
        // NumberFormatException.
        if (checkedId != -1) {
            String text = ((RadioButton) service.floatingView.findViewById(checkedId)).getText().toString();

            newId = Integer.parseInt(text);
        }
        
        // Checking the button that already matches bladeId sends no broadcast.
        if (newId != service.bladeId) {
            service.bladeId = newId;
            service.sendUpdateBroadcast();
        }
    }
}
