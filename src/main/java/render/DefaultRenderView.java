/*
 * Final, empty ViewBase subclass; PlayerManagerConfig creates one for each config.
 */
package render;

public final class DefaultRenderView extends ViewBase {
}
