package imaging;

import java.util.function.DoubleUnaryOperator;

import colorspace.TransferFunction;

/**
 * A colour space's EOTF (encoded to linear) as the DoubleUnaryOperator android.graphics.ColorSpace
 * takes.
 */
public final class EotfOperator implements DoubleUnaryOperator {
    public final TransferFunction function;

    public EotfOperator(TransferFunction function) {
        this.function = function;
    }

    @Override
    public final double applyAsDouble(double x) {
        return function.apply2(x);
    }
}
