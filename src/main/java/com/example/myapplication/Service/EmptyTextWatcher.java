/*
 * Does nothing on any text change: each of its three TextWatcher callbacks has an empty body, so
 * adding it changes no state.
 */
package com.example.myapplication.Service;

import android.text.Editable;
import android.text.TextWatcher;

class EmptyTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 空处理
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
