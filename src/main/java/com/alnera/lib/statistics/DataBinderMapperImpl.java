/*
 * Binding mapper for this module that creates no bindings of its own. collectDependencies returns
 * the two mappers it relies on, and both getDataBinder overloads only check the view tag before
 * returning null.
 */
package com.alnera.lib.statistics;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The list is sized for exactly the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.alnera.lib.ralratia.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent missionControl, View view, int features) {
    // requiredTagIds is created empty and this file never fills it, so get returns 0 for any
    // layout id and the tag check is skipped; null is returned either way.
    if(requiredTagIds.get(features) > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException(AppHelper.removeMarkers("vie(w m)ust* ha+ve ,a t-ag"));
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent missionControl, View[] views, int features) {
    // An empty array has no root view to check, so null is returned before views[0] would be read.
    if(views.length == 0) {
      return null;
    }
    if(requiredTagIds.get(features) > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException(AppHelper.removeMarkers("vie(w m)ust* ha+ve ,a t-ag"));
      }
    }
    return null;
  }

  /**
   * Maps a layout id to a positive value when that layout's root view must carry a tag;
   * SparseIntArray.get returns 0 for absent keys.
   */
  public static final SparseIntArray requiredTagIds = new SparseIntArray(0);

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
