/*
 * Empty abstract base class with no fields or methods of its own.
 */
package playback;

public abstract class PlayerOptionsBase {
}
