package app.render;

/**
 * What a Renderer measures against (Renderer.measure's argument). Its callers read no member of
 * it, so it declares none.
 */
public interface MeasureContext {
}
