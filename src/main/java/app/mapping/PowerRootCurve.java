/*
 * Takes the exponent-th root after clamping negatives to 0, so exponent 2 maps 9 to 3 and -4 to 0.
 */
package app.mapping;

public final class PowerRootCurve implements Curve {

    public final double exponent;

    public PowerRootCurve(double exponent) {
        this.exponent = exponent;
    }

    @Override
    public final double evaluate(double input) {
        if (input < 0.0) {
            input = 0.0;
        }
        return Math.pow(input, 1.0 / this.exponent);
    }
}
