/*
 * Empty abstract base class that ScrollerBase extends.
 */
package scroller;

public abstract class ScrollerHost {
}
