package colorspace;

/**
 * Base of the colour spaces: a name, a colour model (component count in the high 32 bits, model
 * id in the low ones, see ColorModels) and an id, with the conversions to and from CIE XYZ that
 * each space implements.
 */
public abstract class ColorSpace2 {
    public final String name;

    public final long model;

    public final int id;

    public ColorSpace2(String name, long model, int id) {
        this.name = name;
        this.model = model;
        this.id = id;
    }

    /** The id packed into colour longs of this space. */
    public final int getModelId() {
        return id;
    }

    /** Number of components of the model. */
    public final int getComponentCount() {
        return (int) (model >> 32);
    }

    /** True for the sRGB space, whose colours pack as 8-bit ARGB. */
    public boolean isRgb() {
        return id == 0;
    }

    public abstract float getMinValue(int component);

    public abstract float getMaxValue(int component);

    /** Converts XYZ values to this space, in place, and returns the array. */
    public abstract float[] xyzToLab(float[] v);

    /** Converts values of this space to XYZ, in place, and returns the array. */
    public abstract float[] labToXyz(float[] v);

    /** X and Y of a colour of this space, X's float bits in the high 32 bits and Y's in the low. */
    public abstract long labToPackedXyz(float v0, float v1, float v2);

    /** Z of a colour of this space. */
    public abstract float labToZ(float v0, float v1, float v2);

    /** Converts an XYZ colour to this space and packs it with alpha as a colour of colorSpace. */
    public abstract long xyzaToColor(float x, float y, float z, float alpha, ColorSpace2 colorSpace);

    @Override
    public String toString() {
        return name + " (id=" + id + ", model=" + ColorModels.describe(model) + ")";
    }
}
