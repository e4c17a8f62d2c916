/*
 * Marker interface with no members, parameterised by its ViewCallback.
 */
package app.pay.binding;

public interface ControllerHolder<K extends ViewCallback> {
}
