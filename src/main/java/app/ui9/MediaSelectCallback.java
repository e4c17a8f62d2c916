/*
 * Receives the picture selector's result for the profile info screen. It forwards the chosen media
 * list to the fragment, then dispatches an analytics event that carries the first item's toString
 * as a parameter. The cancel and start callbacks do nothing.
 */
package app.ui9;

import app.analytics2.EventRecord;
import app.interests.ui.ProfileInfoFragment;
import callback.PictureResultCallback;
import app.text.AppHelper;
import app.log3.FlagDefaults;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public final class MediaSelectCallback implements PictureResultCallback {
    public final ProfileInfoFragment fragment;

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onStart() {
    }

    public MediaSelectCallback(ProfileInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(List result) {
        // The fragment gets the result before the event is built, so logging cannot delay the UI
        // update.
        this.fragment.onMediaResult(result);
        EventRecord record = new EventRecord(AppHelper.removeMarkers("inf(o_a)vat*ar_+gal,ler-y_p.ic"));
        String key = AppHelper.removeMarkers("inf(o_a)vat*ar_+loc,al");
        // Only the first picked item is recorded. A null item, or a null toString, falls back to
        // removeMarkers applied to an empty string.
        LocalMedia media = (LocalMedia) result.get(0);
        String str;
        if (media == null || (str = media.toString()) == null) {
            str = AppHelper.removeMarkers("");
        }
        record.putParam(key, str);
        FlagDefaults.INSTANCE.dispatchWithDefaults(record, false, 3);
    }
}
