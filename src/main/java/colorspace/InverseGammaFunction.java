/*
 * Raises clamped input to 1/gamma, so for non-negative values it undoes a GammaFunction built with
 * the same gamma.
 */
package colorspace;

public final class InverseGammaFunction implements TransferFunction {
    public final double gamma;

    public InverseGammaFunction(double gamma) {
        this.gamma = gamma;
    }

    @Override
    public final double apply2(final double v) {
        double clampedV = v < 0.0 ? 0.0 : v;
        return Math.pow(clampedV, 1.0 / gamma);
    }
}
