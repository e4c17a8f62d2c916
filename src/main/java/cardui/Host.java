/*
 * Empty marker type; CardPresenter casts every Host to CardInfoActivity before using it.
 */
package cardui;

public interface Host {
}
