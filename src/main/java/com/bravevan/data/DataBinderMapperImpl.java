/*
 * Maps inflated views to binding objects for this package, but no layout entries are added to
 * layoutIds here, so getDataBinder returns null for every layout id unless other code fills the
 * table. collectDependencies builds a fresh list of eight mapper instances from other packages on
 * each call.
 */
package com.bravevan.data;

import android.util.SparseIntArray;
import android.view.View;

import databinding.ConfigEntry;
import databinding.BindingComponent;
import databinding.DataBindingBase;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends ConfigEntry {

    public static final SparseIntArray layoutIds = new SparseIntArray(0);


    @Override
    public final List<ConfigEntry> collectDependencies() {
        // Capacity 8 equals the eight mappers added below, in this order, and every call creates
        // new instances.
        ArrayList<ConfigEntry> result = new ArrayList<ConfigEntry>(8);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.bravevan.DataBinderMapperImpl());
        result.add(new com.bravevan.cache.DataBinderMapperImpl());
        result.add(new com.bravevan.domain.DataBinderMapperImpl());
        result.add(new com.bravevan.firebase.DataBinderMapperImpl());
        result.add(new com.bravevan.networkcore.DataBinderMapperImpl());
        result.add(new com.bravevan.payment.DataBinderMapperImpl());
        result.add(new com.bravevan.piano.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final DataBindingBase getDataBinder(BindingComponent mBindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so with the table empty the check fails
        // and null is returned; even a positive value only checks for a tag, since the switch has
        // no cases.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

}
