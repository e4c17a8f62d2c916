/*
 * Maps one double to another; the gamma classes and SwitchCallback implement it.
 */
package colorspace;

public interface TransferFunction {
    double apply2(double x);
}
