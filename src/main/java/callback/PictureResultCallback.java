package callback;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Told when a picture selection starts, what was picked, or that it was cancelled.
 */
public interface PictureResultCallback {
    void onStart();

    void onResult(List<LocalMedia> result);

    void onCancel();
}
