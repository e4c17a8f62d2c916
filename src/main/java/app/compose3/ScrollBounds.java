/*
 * Maps points between a partner coordinate space and an anchor coordinate space and tests them
 * against a text layout. Points are packed longs with the x float bits in the high 32 bits and the
 * y float bits in the low 32. isInBounds and findIndex clamp a partner point to the anchor's
 * visible bounds, convert it to anchor space, then query the layout's paragraph. The anchor starts
 * null, so conversions return their input unchanged until it is assigned.
 */
package app.compose3;

import ui.geometry.Rect;
import ui.layout.Coordinates;
import ui.text.TextLayout;

public final class ScrollBounds {
    public final TextLayout axis;
    /**
     * While this is null or detached, both conversions are identity and clamping uses
     * Rect.DEFAULT.
     */
    public Coordinates anchor;
    public Coordinates partner;

    public ScrollBounds(TextLayout layout, Coordinates partnerCoordinates) {
        this.axis = layout;
        this.anchor = null;
        this.partner = partnerCoordinates;
    }

    /**
     * Finds the line at the clamped point's y, then checks that its x lies between that line's
     * left and right edges, inclusive.
     */
    public final boolean isInBounds(long offsetInPartner) {
        TextLayout layout = this.axis;
        long offsetInAnchor = toAnchorSpace(clampPoint(offsetInPartner));
        float oy = Float.intBitsToFloat((int) (offsetInAnchor));
        int line = layout.paragraph.lineForVertical(oy);
        return Float.intBitsToFloat((int) (offsetInAnchor >> 32)) >= layout.lineLeft(line) && Float.intBitsToFloat((int) (offsetInAnchor >> 32)) <= layout.lineRight(line);
    }

    /**
     * Converts from anchor to partner space, returning the offset unchanged unless both
     * coordinates are non-null and attached.
     */
    public final long toPartnerSpace(long offset) {
        Coordinates anchorCoordinates = this.anchor;
        if (anchorCoordinates != null && anchorCoordinates.isAttached()) {
            anchorCoordinates = this.anchor;
        } else {
            anchorCoordinates = null;
        }
        if (anchorCoordinates != null) {
            Coordinates partnerCoordinates = this.partner;
            if (partnerCoordinates != null && partnerCoordinates.isAttached()) {
                partnerCoordinates = this.partner;
            } else {
                partnerCoordinates = null;
            }
            if (partnerCoordinates != null) {
                return partnerCoordinates.localPositionOf(anchorCoordinates, offset);
            }
        }
        return offset;
    }

    /**
     * Clamps to the anchor's bounds as seen from the partner. It falls back to Rect.DEFAULT when
     * the anchor is null or detached, or when the partner is null. Example: (150, -5) with bounds
     * 0..100 by 0..50 gives (100, 0).
     */
    public final long clampPoint(long offset) {
        Coordinates anchorCoordinates = this.anchor;
        Rect bounds = Rect.DEFAULT;
        if (anchorCoordinates != null) {
            Rect visibleBounds;
            if (anchorCoordinates.isAttached()) {
                Coordinates partnerCoordinates = this.partner;
                visibleBounds = partnerCoordinates != null ? partnerCoordinates.localBoundsOf(anchorCoordinates, true) : null;
            } else {
                visibleBounds = bounds;
            }
            if (visibleBounds != null) {
                bounds = visibleBounds;
            }
        }
        float ox = Float.intBitsToFloat((int) (offset >> 32));
        float max = ox < bounds.left ? bounds.left : (ox > bounds.right ? bounds.right : ox);
        float max2 = Float.intBitsToFloat((int) (offset));
        float max3 = max2 < bounds.top ? bounds.top : (max2 > bounds.bottom ? bounds.bottom : max2);
        int xBits = Float.floatToRawIntBits(max);
        int yBits = Float.floatToRawIntBits(max3);
        // The mask keeps y's sign bits out of the high half that holds x.
        return ((long) yBits & 0xffffffffL) | (((long) xBits) << 32);
    }

    /**
     * Clamping happens only when isDetectResponsive is true; otherwise a point outside the bounds
     * goes straight to offsetForPosition.
     */
    public final int findIndex(long offsetInPartner, boolean isDetectResponsive) {
        TextLayout layout = this.axis;
        if (isDetectResponsive) {
            offsetInPartner = clampPoint(offsetInPartner);
        }
        long offsetInAnchor = toAnchorSpace(offsetInPartner);
        return layout.paragraph.offsetForPosition(offsetInAnchor);
    }

    public final long toAnchorSpace(long offset) {
        Coordinates anchorCoordinates = this.anchor;
        if (anchorCoordinates != null && anchorCoordinates.isAttached()) {
            anchorCoordinates = this.anchor;
        } else {
            anchorCoordinates = null;
        }
        if (anchorCoordinates != null) {
            Coordinates partnerCoordinates = this.partner;
            if (partnerCoordinates != null && partnerCoordinates.isAttached()) {
                partnerCoordinates = this.partner;
            } else {
                partnerCoordinates = null;
            }
            if (partnerCoordinates != null) {
                return anchorCoordinates.localPositionOf(partnerCoordinates, offset);
            }
        }
        return offset;
    }
}
