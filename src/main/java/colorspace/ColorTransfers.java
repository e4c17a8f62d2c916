package colorspace;

/**
 * The parametric transfer curve of TransferParameters in both directions: decode (non-linear to
 * linear, the EOTF) and encode (linear to non-linear, the OETF).
 */
public final class ColorTransfers {
    private ColorTransfers() {
    }

    public static double decode(TransferParameters p, double x) {
        return x >= p.d ? Math.pow(p.a * x + p.b, p.gamma) + p.e : p.c * x + p.f;
    }

    public static double encode(TransferParameters p, double x) {
        return x >= p.d * p.c + p.f ? (Math.pow(x - p.e, 1.0 / p.gamma) - p.b) / p.a : (x - p.f) / p.c;
    }
}
