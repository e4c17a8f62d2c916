/*
 * Layout item that only supplies its layout resource; its create, recycle and destroy hooks do
 * nothing.
 */
package app.widget.layout;

import app.widget.base.LayoutItem;

import com.alnera.video.vibe.R;

public final class SimpleLayoutItem extends LayoutItem {

    @Override
    public void onCreate() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.scv;
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public void onDestroy() {
    }
}
