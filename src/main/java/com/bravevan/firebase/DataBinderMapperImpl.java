/*
 * Same shape as the other mappers but with no layouts of its own: layoutIds stays empty, so
 * getDataBinder yields null, and collectDependencies returns four other mapper instances, created
 * anew per call.
 */
package com.bravevan.firebase;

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
        // Capacity 4 matches the four mappers added, in this order.
        ArrayList<ConfigEntry> result = new ArrayList<ConfigEntry>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.bravevan.DataBinderMapperImpl());
        result.add(new com.bravevan.cache.DataBinderMapperImpl());
        result.add(new com.bravevan.domain.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final DataBindingBase getDataBinder(BindingComponent mBindingComponent, View view, int layoutId) {
        // A missing key yields 0, so nothing passes this check unless entries are put into
        // layoutIds elsewhere.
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
