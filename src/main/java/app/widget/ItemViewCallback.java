package app.widget;

import android.view.View;

/**
 * A view row's callbacks: onBindView fills the row's view when it is bound; onShow/onHide/onRefresh/
 * onRelease follow the row's visibility, refresh and teardown. EntryIconBinder (MeFragment's customer
 * entry icon) implements it.
 */
public interface ItemViewCallback {
    void onBindView(View view);

    void onShow();

    void onHide();

    void onRefresh();

    void onRelease();
}
