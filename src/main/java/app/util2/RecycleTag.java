package app.util2;

/**
 * Tag value stored under R.id.onp that allows recycleImage to clear the view.
 */
public final class RecycleTag {
}
