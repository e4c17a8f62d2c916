// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelectionModel), which no registry serves. Written from
// the callers in this tree, under the member names they call: iZ = the selection's config, c3() = a setting made before
// the fields (nothing here depends on it), is(boolean) = a flag kept in the config, enableCrop(boolean) = the crop setting, n0(x, y) = the crop ratio,
// iZ(listener) = open the picker for a result. No picker screen exists here: opening reports a cancelled selection to the listener.
package com.luck.picture.lib;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

public final class PictureSelectionModel {

    /** The settings of this selection. */
    public final PictureSelectionConfig iZ;
    private final Object host;

    PictureSelectionModel(Object host, int chooseMode) {
        this.host = host;
        this.iZ = PictureSelectionConfig.getInstance();
        this.iZ.chooseMode = chooseMode;
    }

    /** Called before the caller sets the config's fields; the stand-in has nothing to set. */
    public PictureSelectionModel c3() {
        return this;
    }

    /** A flag the callers set; kept in the config's isCheckOriginalImage. */
    public PictureSelectionModel is(boolean checkOriginal) {
        iZ.isCheckOriginalImage = checkOriginal;
        return this;
    }

    /** Whether the picked image goes through the crop screen; kept in the config's enableCrop. */
    public PictureSelectionModel enableCrop(boolean enable) {
        iZ.enableCrop = enable;
        return this;
    }

    /** The crop frame's aspect ratio. */
    public PictureSelectionModel n0(int x, int y) {
        iZ.aspect_ratio_x = x;
        iZ.aspect_ratio_y = y;
        return this;
    }

    /** Opens the picker for a result: with no picker here, the listener is told the selection was cancelled. */
    public void iZ(OnResultCallbackListener<LocalMedia> listener) {
        PictureSelectionConfig.listener = listener;
        if (listener != null) {
            listener.onStart();
            listener.onCancel();
        }
        PictureSelectionConfig.listener = null;
    }
}
