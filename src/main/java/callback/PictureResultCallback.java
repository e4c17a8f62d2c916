package callback;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

/**
 * Told when a picture selection starts, what was picked, or that it was cancelled.
 */
public interface PictureResultCallback extends OnResultCallbackListener<LocalMedia> {
    void onStart();

    void onResult(List<LocalMedia> result);

    void onCancel();
}
