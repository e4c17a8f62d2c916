// Stand-in for the NetEase IM UIKit's com.netease.nim.uikit.common.adapter.OnItemClickListener (vendored UIKit;
// no registry serves it); written from its callers in this tree (SwipeCardAdapter, CardClickListener,
// AvatarClickListener2, ValdaZoItemClickListener).
package com.netease.nim.uikit.common.adapter;

import android.view.View;

/** Click and long-click callbacks for one adapter item, given its view, position and data. */
public interface OnItemClickListener<T> {
    void onClick(View v, int position, T data);

    boolean onLongClick(View v, int position, T data);
}
