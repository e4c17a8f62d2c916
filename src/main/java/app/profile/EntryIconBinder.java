/*
 * Binds the entry icon for a list item. When the item view is bound, it picks an icon key by role:
 * the anchor config's key for interviewees, otherwise the user config's key. It resolves that key
 * through AppResourceUtils.getResourceByKey and loads the resolved pair's value into the item's
 * ImageView via ImageLoader. The show, hide, refresh and release callbacks do nothing.
 */
package app.profile;

import android.view.View;
import android.widget.ImageView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.helper.AppResourceUtils;
import com.alnera.video.vibe.lib_commons.model.AnchorConfigData;
import com.alnera.video.vibe.lib_commons.model.UserConfigData;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.audio2.UserConfigStore;
import app.coroutine.intrinsics.CommonUtils;
import app.image.target.ImageLoader;
import app.pair.StringPair;
import app.text.AppHelper;
import app.ui4.AnchorConfigHelper;
import app.widget.ItemViewCallback;
import kotlin.Lazy;

public final class EntryIconBinder implements ItemViewCallback {
    public final MeFragment this$0;

    public EntryIconBinder(MeFragment meFragment) {
        this.this$0 = meFragment;
    }

    @Override
    public void onBindView(View view) {
        AppResourceUtils owner = AppResourceUtils.INSTANCE;
        MutableStateFlow<UserConfigData> mutableStateFlow = UserConfigStore.INSTANCE.getUserConfigState();
        String str = null;
        if (CommonUtils.isInterviewee()) {
            AnchorConfigData anchorConfig = AnchorConfigHelper.anchorConfig;
            if (anchorConfig != null) {
                str = anchorConfig.getCustomerEntryIconKey();
            }
            // Each role branch falls back when the config or its key is null, so the lookup
            // receives the removeMarkers result instead of null.
            if (str == null) {
                str = AppHelper.removeMarkers("");
            }
        } else {
            UserConfigData userConfig = UserConfigStore.getUserConfig();
            if (userConfig != null) {
                str = userConfig.getCustomerEntryIconKey();
            }
            if (str == null) {
                str = AppHelper.removeMarkers("");
            }
        }
        StringPair resourceByKey = AppResourceUtils.getResourceByKey(str);
        ImageView imageView = (ImageView) view.findViewById(R.id.ny4);
        // When the lookup returns null nothing is loaded, and the image view keeps whatever it
        // showed before.
        if (resourceByKey != null) {
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            // requireActivity throws if the fragment is detached; the pair's value is the source
            // handed to the loader.
            ImageLoader.loadWithCallback(this.this$0.requireActivity(), imageView, resourceByKey.value);
        }
    }

    /**
     * Only onBindView does work; an item already shown keeps its icon until it is bound again.
     */
    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRelease() {
    }
}
