/*
 * Lists turbines in the unit field's dropdown and shows each by its turbineName in up to three
 * lines. Filtering goes to UnitFilter, which queries the database instead of the adapter's
 * in-memory list.
 */
package com.example.myapplication.Service;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.example.myapplication.R;
import com.example.myapplication.model.Turbine;

class UnitDropdownAdapter extends ArrayAdapter<Turbine> {
    public final FloatingWindowService service;

    public UnitDropdownAdapter(FloatingWindowService service, FloatingWindowService context) {
        super(context, R.layout.dropdown_item, R.id.text1);
        this.service = service;
    }

    @Override
    public Filter getFilter() {
        return new UnitFilter(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses dropdown_item and fills text1 with the item's
        // toString(). The lines below overwrite that text with the name.
        View view = super.getView(position, convertView, parent);
        TextView textView = view.findViewById(R.id.text1);
        Turbine item = getItem(position);

        if(item != null) {
            String displayText = String.format("%s", item.turbineName);
            textView.setText(displayText);
            textView.setSingleLine(false);  // 允许多行
            textView.setMaxLines(3);  // 最多显示3行
        }
        return view;
    }
}
