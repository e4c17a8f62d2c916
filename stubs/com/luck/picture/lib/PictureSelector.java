// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector), which no registry serves. Written from the
// callers in this tree: create(host).openGallery(mode) / openCamera(mode) start a selection model; putIntentResult packs a result.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** Extra under which {@link #putIntentResult} stores the selected media. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private final Object host;

    private PictureSelector(Object host) {
        this.host = host;
    }

    /** A selector for an Activity, a Fragment or a Context. */
    public static PictureSelector create(Object host) {
        return new PictureSelector(host);
    }

    /** A selection model for the given media type (0 all, 1 images, 2 videos, 3 audio). */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(host, chooseMode);
    }

    /** A selection model that opens the camera (camera set) for the given media type. */
    public PictureSelectionModel openCamera(int chooseMode) {
        PictureSelectionModel model = new PictureSelectionModel(host, chooseMode);
        model.iZ.camera = true;
        return model;
    }

    /** The result Intent that a picker screen hands back to its caller. */
    public static Intent putIntentResult(List<LocalMedia> result) {
        return new Intent().putExtra(EXTRA_RESULT_SELECTION,
                result == null ? new ArrayList<LocalMedia>() : new ArrayList<>(result));
    }
}
