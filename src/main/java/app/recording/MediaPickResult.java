/*
 * Receives the picker's result for RecordFragment. It takes the first picked media item, hands its
 * path to the fragment and stores that path in KvStore, then refreshes the video info and returns
 * the fragment to its idle layout.
 */
package app.recording;

import app.audio2.Logger;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import app.storage.KvStore;
import app.text.StringDecoder;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public final class MediaPickResult
        implements OnResultCallbackListener<LocalMedia> {
    public final RecordFragment owner;

    public MediaPickResult(RecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(List result) {
        // An empty pick leaves the fragment untouched; when several items are picked, only the
        // first is used.
        if (result.isEmpty()) {
            return;
        }
        LocalMedia media =
                (LocalMedia) result.get(0);
        if (media != null) {
            Logger.info(
                    StringDecoder.removeMarkers(
                            "Vid(eoR)eco*rdU+plo,adF-rag.men/t"),
                    StringDecoder.removeMarkers("res(ult)=")
                            + media);
            String path = media.c3();
            final RecordFragment fragment = this.owner;
            fragment.setVideoPath(path);
            final KvStore kvStore = KvStore.instance;
            final String removeMarkers =
                    StringDecoder.removeMarkers(
                            "upl(oad)ed_*vid+eo_,pat-h");
            // The path is read back from the fragment after setVideoPath, and a null one is
            // replaced by a removeMarkers fallback before storing.
            final String v = fragment.getVideoPath();
            KvStore.putValue(
                    v != null ? v : StringDecoder.removeMarkers(""), removeMarkers);
            fragment.updateVideoInfo(false);
            RecordFragment.Companion.showIdleLayout(fragment);
        }
    }

    @Override
    public final void onCancel() {
    }
}
