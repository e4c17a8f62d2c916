/*
 * ViewPager2 adapter that builds one PrivateCallFragment page per theme in the list. Each page
 * gets a Bundle holding the theme at its position and the LiveTabFragment's source string. The
 * page count is the list size.
 */
package app.live.tabs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.collections.CollectionUtils;
import app.text.AppHelper;

import com.alnera.video.vibe.data.model.privat.PrivateRoomThemeInfo;

import java.util.List;

public final class ThemePagerAdapter extends FragmentStateAdapter {
    public final List<PrivateRoomThemeInfo> themes;
    public final LiveTabFragment viewModel;

    public ThemePagerAdapter(List<PrivateRoomThemeInfo> themes, LiveTabFragment viewModel, FragmentManager fm, Lifecycle lifecycle) {
        super(fm, lifecycle);
        this.themes = themes;
        this.viewModel = viewModel;
    }

    @Override
    public final Fragment createFragment(int position) {
        PrivateRoomThemeInfo theme = (PrivateRoomThemeInfo) CollectionUtils.getOrNull(position, this.themes);
        String string2 = this.viewModel.getFromSource();
        if (string2 == null) {
            // A null source falls back to removeMarkers of an empty string before it is put into
            // the Bundle.
            string2 = AppHelper.removeMarkers("");
        }
        Bundle arguments = new Bundle();
        arguments.putParcelable(AppHelper.removeMarkers("pri(vat)e_w*all+_li,st_-par.ams"), theme);
        arguments.putString(AppHelper.removeMarkers("fro(m"), string2);
        // A new fragment is returned on every call, so the arguments Bundle is all the page
        // receives from this adapter.
        Fragment fragment = new PrivateCallFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final int getItemCount() {
        // The list is read on every call, so the page count follows the list's current size.
        return this.themes.size();
    }

}
