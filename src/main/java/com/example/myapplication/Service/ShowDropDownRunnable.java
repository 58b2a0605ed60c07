/*
 * Opens the unit field's suggestion list. UnitFilter posts it to the field after refilling the
 * adapter.
 */
package com.example.myapplication.Service;

public final class ShowDropDownRunnable implements Runnable {
    public final UnitFilter filter;
    public ShowDropDownRunnable(UnitFilter filter) { this.filter = filter; }
    @Override public void run() {
        filter.adapter.service.unitInput.showDropDown();
    }
}
