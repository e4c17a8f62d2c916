package material.components;

/**
 * Four float values, start, top, end and bottom (the paddings ViewUtils.rememberPadding remembers).
 * Equal when all four are equal.
 */
public final class FourFloatSpec {
    public final float start;
    public final float top;
    public final float end;
    public final float bottom;

    public FourFloatSpec(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FourFloatSpec)) return false;
        FourFloatSpec spec = (FourFloatSpec) other;
        return Float.compare(start, spec.start) == 0 && Float.compare(top, spec.top) == 0
                && Float.compare(end, spec.end) == 0 && Float.compare(bottom, spec.bottom) == 0;
    }

    @Override
    public final int hashCode() {
        return ((Float.floatToIntBits(start) * 31 + Float.floatToIntBits(top)) * 31 + Float.floatToIntBits(end)) * 31 + Float.floatToIntBits(bottom);
    }

    @Override
    public final String toString() {
        return "FourFloatSpec(start=" + start + ", top=" + top + ", end=" + end + ", bottom=" + bottom + ')';
    }
}
