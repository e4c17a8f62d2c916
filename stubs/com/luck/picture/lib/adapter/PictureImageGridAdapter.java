// Stand-in for PictureSelector 2.x (com.luck.picture.lib.adapter.PictureImageGridAdapter), the
// picker screen's media grid, which no registry serves. Written from its callers in this tree (the
// media query result in app.ui11.CallbackDispatcher): it holds the grid's media and answers for
// them; the stand-in picker screen draws no grid.
package com.luck.picture.lib.adapter;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureImageGridAdapter {

    /** The media shown in the grid, in grid order. */
    public List<LocalMedia> images = new ArrayList<>();

    /** How many media the grid holds. */
    public int getSize() {
        return images.size();
    }

    /** The grid's media list itself; media added to it join the grid. */
    public List<LocalMedia> getData() {
        return images;
    }

    public boolean isDataEmpty() {
        return images.isEmpty();
    }

    /** Replaces the grid's media with the given list (a null list empties the grid). */
    public void bindImages(List<LocalMedia> data) {
        images = data == null ? new ArrayList<>() : data;
    }
}
