package event;

/**
 * The base type of input sources; KeyEventSource extends it with the alt and ctrl state. Its
 * callers use no member of its own.
 */
public interface ActionMessage {
}
