package imaging;

import java.util.function.DoubleUnaryOperator;

import colorspace.TransferFunction;

/**
 * A colour space's OETF (linear to encoded) as the DoubleUnaryOperator android.graphics.ColorSpace
 * takes.
 */
public final class OetfOperator implements DoubleUnaryOperator {
    public final TransferFunction function;

    public OetfOperator(TransferFunction function) {
        this.function = function;
    }

    @Override
    public final double applyAsDouble(double x) {
        return function.apply2(x);
    }
}
