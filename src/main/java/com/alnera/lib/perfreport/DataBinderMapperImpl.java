/*
 * Data binding mapper that builds no bindings itself: both getDataBinder methods return null in
 * every case, and collectDependencies gives the framework three other mappers to consult instead.
 * Because tagRequiredIds is empty, the check for a missing view tag never throws.
 */
package com.alnera.lib.perfreport;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Empty map; SparseIntArray.get returns 0 for absent keys, so i2 > 0 is false for every layout
     * id.
     */
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int i) {
        int i2 = tagRequiredIds.get(i);
        if (i2 > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException(AppHelper.removeMarkers("vie(w m)ust* ha+ve ,a t-ag"));
            }
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] viewArr, int i) {
        // An empty array returns here, before viewArr[0] would be read; otherwise only the first
        // view's tag is checked.
        if (viewArr.length == 0) {
            return null;
        }
        int i2 = tagRequiredIds.get(i);
        if (i2 > 0) {
            if (viewArr[0].getTag() == null) {
                throw new RuntimeException(AppHelper.removeMarkers("vie(w m)ust* ha+ve ,a t-ag"));
            }
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity matches the three mappers added below.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(3);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.alnera.lib.ralratia.DataBinderMapperImpl());
        arrayList.add(new com.alnera.lib.statistics.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public int getLayoutId(String tag) {
        // No layout of this module has a tag to look up.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The module's BR (and that of the mappers it depends on) holds only _all, id 0.
        return localId == 0 ? "_all" : null;
    }
}
