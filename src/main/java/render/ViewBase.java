/*
 * Empty abstract base class that DefaultRenderView extends.
 */
package render;

public abstract class ViewBase {
}
