/*
 * Applies a turbine picked from the floating window's suggestion list. The adapter item at the
 * clicked position supplies the unit id and name stored on the service, the name is written into
 * the unit input, and an update broadcast is sent.
 */
package app.floatwindow.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.myapplication.Service.FloatingWindowService;
import com.example.myapplication.model.Turbine;

public final class FloatingItemClickListener implements AdapterView.OnItemClickListener {
    public final FloatingWindowService service;

    public FloatingItemClickListener(FloatingWindowService service) {
        this.service = service;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        FloatingWindowService service = this.service;
        Turbine item = (Turbine) service.adapter.getItem(position);
        // A null item at that position leaves the service state and the input untouched and sends
        // no broadcast.
        if (item != null) {
            service.unitId = item.turbineId;
            String name = item.turbineName;
            service.unitName = name;
            service.unitInput.setText(name);
            service.sendUpdateBroadcast();
        }
    }
}
