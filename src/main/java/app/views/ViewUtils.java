package app.views;

import android.widget.ImageView;

import app.image.target.ImageLoader;

import kotlin.Unit;

/**
 * Image helper of the follow list rows: loads an avatar the way the app's other avatar rows do
 * (GreetingDialog, DialogSession: ImageLoader.loadRounded with a 12 dp radius), with a placeholder.
 * Worked out from FollowListAdapter, its only caller.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Loads [url] into [iv] through ImageLoader.loadRounded with [radius] (dp) and [placeholderRes]
     * as the placeholder; no border colour and no callbacks. An empty url shows the placeholder.
     */
    public static void loadRoundedImage(ImageView iv, String url, float radius, int placeholderRes) {
        ImageLoader.loadRounded(iv.getContext(), iv, url, radius, placeholderRes, 0, () -> Unit.INSTANCE, resource -> Unit.INSTANCE);
    }
}
