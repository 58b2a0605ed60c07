/*
 * On each edit, sets the service's unit id and name to the trimmed text, then looks for a dropdown
 * turbine whose name matches it ignoring case. If one is found, its real id and name are used
 * instead. Finally it asks the service to broadcast.
 */
package com.example.myapplication.Service;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.example.myapplication.model.Turbine;

class UnitTextWatcher implements TextWatcher {
    private final FloatingWindowService service;

    UnitTextWatcher(FloatingWindowService service) {
        this.service = service;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public void afterTextChanged(Editable s) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String inputText = s.toString().trim();
        service.unitId = inputText;  // 默认保持输入值
        service.unitName = inputText; // 初始设置为输入值

        // Only the adapter's current items are searched, so a match has to be among the shown
        // results, and the first match wins.
        if (service.adapter.getCount() > 0 && !TextUtils.isEmpty(inputText)) {
            for (int i = 0; i < service.adapter.getCount(); i++) {
                Turbine current = service.adapter.getItem(i);
                if (current != null && current.turbineName.equalsIgnoreCase(inputText)) {
                    service.unitId = current.turbineId;  // 更新为真实ID
                    service.unitName = current.turbineName; // 更新为匹配的名称
                    break;
                }
            }
        }
        service.sendUpdateBroadcast();
    }
}
