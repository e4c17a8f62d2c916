/*
 * Raises input to the gamma power, clamping negatives to zero first so Math.pow never gets a
 * negative base.
 */
package colorspace;

public final class GammaFunction implements TransferFunction
{
    public final double gamma;

    public GammaFunction(double gamma) {
        this.gamma = gamma;
    }

    @Override
    public final double apply2(double v) {
        double clampedV = v < 0.0 ? 0.0 : v;
        return Math.pow(clampedV, gamma);
    }
}
