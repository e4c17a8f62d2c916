/*
 * Data binding mapper for the app module. It has no layouts of its own and serves only as the
 * entry that lists the mappers of the modules it depends on. Because layoutIds is empty, both
 * getDataBinder overloads reach their tag check only for ids present in layoutIds, which there are
 * none of, and return null. The framework then asks the mappers returned by collectDependencies.
 * convertBrIdToString resolves binding property ids through the lazily initialised InnerBrLookup
 * table.
 */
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
   * Empty, so get returns 0 for every layout id and the localizedLayoutId > 0 branches below never
   * run.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray((0));

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 matches the seven dependency mappers added below, and their order is the
    // order of this list.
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
    // An empty array returns null before views[0] could be read out of bounds.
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

  @Override
  public int getLayoutId(String tag) {
    // layoutIds is empty: no layout of this module has a tag to look up.
    return 0;
  }

  /**
   * The app's BR holds the property ids of the modules it depends on; of them, the live module's
   * (com.alnera.video.vibe.live.BR) are the ones its bindings use. Other ids give null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    /**
     * The holder class is loaded on the first convertBrIdToString call. Its capacity of 12 matches
     * the twelve entries, with id 0 for "_all" plus eleven live-module properties.
     */
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(com.alnera.video.vibe.live.BR.bigEmojiInfo, "bigEmojiInfo");
      sKeys.put(com.alnera.video.vibe.live.BR.displayLevel, "displayLevel");
      sKeys.put(com.alnera.video.vibe.live.BR.micId, "micId");
      sKeys.put(com.alnera.video.vibe.live.BR.micIncomeInfo, "micIncomeInfo");
      sKeys.put(com.alnera.video.vibe.live.BR.micSeatUserInfo, "micSeatUserInfo");
      sKeys.put(com.alnera.video.vibe.live.BR.micStatus, "micStatus");
      sKeys.put(com.alnera.video.vibe.live.BR.role, "role");
      sKeys.put(com.alnera.video.vibe.live.BR.select, "select");
      sKeys.put(com.alnera.video.vibe.live.BR.soundStatus, "soundStatus");
      sKeys.put(com.alnera.video.vibe.live.BR.uType, "uType");
      sKeys.put(com.alnera.video.vibe.live.BR.volumeInfo, "volumeInfo");
    }
  }
}
