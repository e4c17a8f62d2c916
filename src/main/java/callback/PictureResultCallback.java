package callback;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

/**
 * Told when a picture selection starts, what was picked, that it was cancelled, or that the camera
 * screen asked for the gallery instead; start, cancel and gallery do nothing unless overridden.
 */
public interface PictureResultCallback extends OnResultCallbackListener<LocalMedia> {
    default void onStart() {
    }

    void onResult(List<LocalMedia> result);

    default void onCancel() {
    }

    default void onOpenGallery() {
    }
}
