/*
 * One holder of two untyped values serves three unrelated callbacks, and each callback reads the
 * pair as different types. Item clicks read a banner dialog with its adapter, ListenerSet events
 * read an event time with track selection parameters, and tab setup reads a LiveTabFragment with a
 * theme list. Which callback is valid depends on what the instance was built with; calling a
 * mismatched one throws ClassCastException on its first cast.
 */
package com.google.android.exoplayer2.analytics;

import app.adapter.BaseAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapter.BannerAdapter;

import app.collections.ListJoiner;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.data.model.privat.PrivateRoomThemeInfo;
import com.alnera.video.vibe.lib_commons.model.CmsBannerInfo;


import app.obvoro.CmsWebViewBannerDialog;

import app.image.target.ImageLoader;

import java.util.List;

import app.live.tabs.LiveTabFragment;

import app.analytics2.ReportEvents;

import app.text.AppHelper;
import reflect.ReflectUtils;

public final class a8f implements ListenerSet.Event, TabLayoutMediator.TabConfigurationStrategy, BaseAdapter.OnItemClickListener {
    public final Object is;
    public final Object zq;

    public a8f(Object obj, Object obj2) {
        this.is = obj;
        this.zq = obj2;
    }

    @Override
    public final void onItemClick(BaseAdapter baseAdapter, View view, int i) {
        String url;
        CmsWebViewBannerDialog cmsWebViewBannerDialog = (CmsWebViewBannerDialog) this.is;
        BannerAdapter aBTestResponse = (BannerAdapter) this.zq;
        // Clicking the item that is already selected does nothing, so neither the URL load nor the
        // report repeats.
        if (cmsWebViewBannerDialog.getSelectedIndex() != i) {
            cmsWebViewBannerDialog.setSelectedIndex(i);
            cmsWebViewBannerDialog.updateSelection();
            // The dialog's index is set and updateSelection runs before the adapter is handed the
            // banner list again.
            aBTestResponse.setNewData(cmsWebViewBannerDialog.getBanners());
            CmsBannerInfo bannerInfo = (CmsBannerInfo) ListJoiner.getOrNull(i, cmsWebViewBannerDialog.getBanners());
            if (bannerInfo != null) {
                url = bannerInfo.findRealUrl();
            } else {
                url = null;
            }
            // A null URL here comes either from no banner at the index or from a banner whose
            // findRealUrl gave null; both cases load the fallback from removeMarkers instead.
            if (url == null) {
                url = AppHelper.removeMarkers("");
            }
            cmsWebViewBannerDialog.loadUrl(url);
            String eventTag = AppHelper.removeMarkers("cli(ck");
            String pageTag = AppHelper.removeMarkers("liv(e_r)oom");
            String exFrom = AppHelper.removeMarkers("");
            String target = AppHelper.removeMarkers("");
            // The banner is looked up a second time for the report. If it is null, the ternary
            // yields a null Integer, which String.valueOf turns into the text "null".
            CmsBannerInfo clickedInfo = (CmsBannerInfo) ListJoiner.getOrNull(i, cmsWebViewBannerDialog.getBanners());
            ReportEvents.reportBannerEvent(eventTag, pageTag, exFrom, target, String.valueOf(clickedInfo != null ? Integer.valueOf(clickedInfo.getBannerId()) : null));
        }
    }

    @Override
    public void invoke(Object obj) {
        // Calls the declared method by name through ReflectUtils with a null receiver, passing the
        // event time, the parameters and the listener.
        ReflectUtils.invokeDeclared(DefaultAnalyticsCollector.class, "lambda$onTrackSelectionParametersChanged$57", new Class<?>[] {AnalyticsListener.EventTime.class, TrackSelectionParameters.class, AnalyticsListener.class}, null, (AnalyticsListener.EventTime) this.is, (TrackSelectionParameters) this.zq, (AnalyticsListener) obj);
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int i) {
        Fragment liveTabFragment = (LiveTabFragment) this.is;
        List themeList = (List) this.zq;
        int defaultTabIndex = LiveTabFragment.DEFAULT_TAB_INDEX;
        // A fresh view is inflated with no parent for each tab and is attached as the tab's custom
        // view only at the end.
        View inflate = liveTabFragment.getLayoutInflater().inflate(R.layout.s_6, null);
        View tabView = inflate.findViewById(R.id.ovo);
        TextView textView = (TextView) inflate.findViewById(R.id.o0d);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.o01);
        // The tab position indexes the theme list directly, so the list must hold at least as many
        // entries as there are tabs.
        PrivateRoomThemeInfo info = (PrivateRoomThemeInfo) themeList.get(i);
        textView.setText(info.getThemeName());
        ImageLoader.loadWithCallback(liveTabFragment.requireActivity(), imageView, info.getThemeIconUrl());
        LiveTabFragment.applyTabStyle(tabView, textView);
        tab.setCustomView(inflate);
    }
}
