package com.alnera.video.vibe;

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
   * The map is empty, so get() always returns 0 and neither getDataBinder overload ever builds a
   * binding.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray((0));

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Layouts this mapper does not handle are left to these module mappers.
    ArrayList result = new ArrayList((7));
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.alnera.video.vibe.live.DataBinderMapperImpl());
    result.add(new com.alnera.lib.ralratia.DataBinderMapperImpl());
    result.add(new com.alnera.lib.frame_base.DataBinderMapperImpl());
    result.add(new com.alnera.lib.frame_network.DataBinderMapperImpl());
    result.add(new com.alnera.lib.perfreport.DataBinderMapperImpl());
    result.add(new com.alnera.lib.statistics.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view,
      int layoutId) {
    // With layoutIds empty this check never fires, and the method always returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException(AppHelper.removeMarkers("vie(w m)ust* ha+ve ,a t-ag"));
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views,
      int layoutId) {
    // An empty array returns null before views[0] would be indexed.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException(AppHelper.removeMarkers("vie(w m)ust* ha+ve ,a t-ag"));
      }
    }
    return null;
  }
}
