package app.util2;

/**
 * An R.id.onp tag of this type makes recycleImage skip the view.
 */
public final class RecycleMarker {
}
