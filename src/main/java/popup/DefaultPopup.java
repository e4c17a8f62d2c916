/*
 * Preset popup: wrap-content size (-2) on both axes, modal, and no reposition after the first
 * layout.
 */
package popup;

public final class DefaultPopup extends BasePopup<DefaultPopup> {
    public DefaultPopup() {
        this.width = -2;
        this.height = -2;
        this.modal = true;
        this.needsLayout = false;
        this.updateOnLayout = false;
    }
}
