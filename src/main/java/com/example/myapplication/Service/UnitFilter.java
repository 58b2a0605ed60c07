/*
 * Filters the unit dropdown with database queries. performFiltering runs on the Filter's worker
 * thread: it loads all of the project's turbines for empty text and runs a pattern search
 * otherwise. publishResults then refills the adapter on the main thread.
 */
package com.example.myapplication.Service;

import android.text.TextUtils;
import android.widget.Filter;

import com.example.myapplication.model.Turbine;

import java.util.List;

class UnitFilter extends Filter {
    public final UnitDropdownAdapter adapter;

    public UnitFilter(UnitDropdownAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List<Turbine> filtered;

        if (TextUtils.isEmpty(constraint)) {
            filtered = adapter.service.turbineDao.getTurbinesByProject(adapter.service.projectId);
        } else {
            // The wrapping turns input 12 into the pattern %12%, a contains-style LIKE pattern.
            filtered = adapter.service.turbineDao.searchTurbines(
                    adapter.service.projectId,
                    "%" + constraint + "%"
            );
        }

        results.values = filtered;
        results.count = filtered.size();
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        adapter.clear();
        if (results.count > 0) {
            adapter.addAll((List<Turbine>) results.values);
            adapter.notifyDataSetChanged();

            // 状态检查
            if (adapter.service.unitInput.hasFocus() && !TextUtils.isEmpty(constraint)) {
                // Posting waits until the adapter change has been applied. The list opens only
                // while the field has focus and holds text.
                adapter.service.unitInput.post(new ShowDropDownRunnable(this));
            }
        } else {
            // With no matches, the adapter stays empty and is invalidated.
            adapter.notifyDataSetInvalidated();
        }
    }
}
