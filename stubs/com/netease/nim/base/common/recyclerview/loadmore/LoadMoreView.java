// Stand-in for the NetEase IM UIKit's com.netease.nim.base.common.recyclerview.loadmore.LoadMoreView (vendored SDK; no registry serves it); written from its subclasses in this tree.
package com.netease.nim.base.common.recyclerview.loadmore;

/**
 * Footer of a paged list: a subclass names its layout and the ids of the loading, failed and
 * end-of-list views inside it.
 */
public abstract class LoadMoreView {
    public abstract int getLayoutId();

    public abstract int getLoadingViewId();

    public abstract int getLoadFailViewId();

    public abstract int getLoadEndViewId();
}
