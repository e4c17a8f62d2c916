/*
 * Supplies a load-more footer's layout and the ids of its loading, failed and ended views, which
 * are the same ids MsgListFetchLoadMoreView uses, over a different layout.
 */
package com.netease.nim.base.common.recyclerview.loadmore;

import com.alnera.video.vibe.R;

public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.sg8;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.o3q;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.o3v;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.o3r;
    }
}
