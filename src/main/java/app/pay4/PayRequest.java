/*
 * Carries a product, a count, a label and an enabled flag. The five-argument constructor reads its
 * last argument as a bit mask in which each set bit swaps one argument for a default; the shorter
 * constructors just pick a mask.
 */
package app.pay4;

import app.text.AppHelper;

public final class PayRequest {

    public final ProductInfo info;
    public int count;
    public String label;
    public boolean enabled;

    public PayRequest() {
        this(null, 0, null, false, 15);
    }

    /** The given product; count, label and enabled take their defaults (mask 14). */
    public PayRequest(ProductInfo info) {
        this(info, 0, null, false, 14);
    }

    /**
     * Bit 1 gives a ProductInfo built with mask 31, bit 2 a count of 0, bit 4 the removeMarkers
     * label, and bit 8 enabled false. Mask 15 therefore defaults all four, and bit 16 is never
     * checked.
     */
    public PayRequest(ProductInfo info, int count, String label, boolean enabled, int mask) {
        String label2;
        ProductInfo product = (mask & 1) != 0
                ? new ProductInfo(null, null, null, 31) : info;
        int count2 = (mask & 2) != 0 ? 0 : count;
        if ((mask & 4) != 0) {
            label2 = AppHelper.removeMarkers("");
        } else {
            label2 = label;
        }
        boolean enabled2 = (mask & 8) != 0 ? false : enabled;
        this.info = product;
        this.count = count2;
        this.label = label2;
        this.enabled = enabled2;
    }
}
