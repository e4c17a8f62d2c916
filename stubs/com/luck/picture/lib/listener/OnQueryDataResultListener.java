// Stand-in for PictureSelector 2.x (com.luck.picture.lib): OnQueryDataResultListener, told when a
// page of local media has been queried (the preview screen's paged loading). PanelCallbacks
// implements it for PicturePreviewActivity.
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnQueryDataResultListener<T> {
    /** One page of media was loaded; isHasMore tells whether further pages exist. */
    void onComplete(List<T> data, int currentPage, boolean isHasMore);
}
