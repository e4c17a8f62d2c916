package app.widget.base;

/**
 * An item that supplies the layout resource a list shows for it, with the callbacks of its
 * create, recycle and destroy steps.
 */
public abstract class LayoutItem {

    public abstract void onCreate();

    public abstract int getLayoutResId();

    public abstract void onRecycle();

    public abstract void onDestroy();
}
