package app.pay4;

import app.text.AppHelper;

public final class ProductInfo {

    public String title;
    public String subtitle;
    public String description;
    public String imageUrl;
    public String kind;
    /**
     * The direct-pay link id the payment's "show pay coin" step hands on to the pay page
     * (DelayedTaskRunnable kind 5 passes it as PayExtraInfo.directPayLinkId). Nothing in the tree
     * gives the product one, so it stays empty, as PayExtraInfo's own default is, and the pay
     * dialogs then leave the link out of their extra JSON (they add it only when not empty).
     */
    public String value = AppHelper.removeMarkers("");

    /**
     * Bits 1, 2 and 4 replace title, subtitle and description with defaults. imageUrl and kind
     * have no parameter and stay null unless bit 8 or 16 is set. Mask 31 fills all five.
     */
    /** Every field at its default, as the mask constructor with all bits set. */
    public ProductInfo() {
        this(null, null, null, 31);
    }

    /** Title and subtitle given; description, imageUrl and kind take their defaults. */
    public ProductInfo(String title, String subtitle) {
        this(title, subtitle, null, 28);
    }

    /** Title, subtitle and description given; imageUrl and kind take their defaults. */
    public ProductInfo(String title, String subtitle, String description) {
        this(title, subtitle, description, 24);
    }

    public ProductInfo(String title, String subtitle, String description, int mask) {
        String title2;
        String subtitle2;
        String description2;
        String imageUrl2 = null;
        String kind2 = null;
        if ((mask & 1) != 0) {
            title2 = AppHelper.removeMarkers("");
        } else {
            title2 = title;
        }
        if ((mask & 2) != 0) {
            subtitle2 = AppHelper.removeMarkers("");
        } else {
            subtitle2 = subtitle;
        }
        if ((mask & 4) != 0) {
            description2 = AppHelper.removeMarkers("");
        } else {
            description2 = description;
        }
        if ((mask & 8) != 0) {
            imageUrl2 = AppHelper.removeMarkers("");
        }
        if ((mask & 16) != 0) {
            kind2 = AppHelper.removeMarkers("typ(e_c)oin");
        }
        this.title = title2;
        this.subtitle = subtitle2;
        this.description = description2;
        this.imageUrl = imageUrl2;
        this.kind = kind2;
    }
}
