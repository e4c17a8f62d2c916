package app.render;

/**
 * What a Renderer paints into (Renderer.paint's argument). Its callers read no member of it, so it
 * declares none.
 */
public interface PaintContext {
}
