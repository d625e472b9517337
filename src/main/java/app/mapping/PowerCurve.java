/*
 * Raises the input to exponent after clamping negatives to 0, so exponent 2 maps 3 to 9 and -1 to
 * 0.
 */
package app.mapping;

public final class PowerCurve implements Curve {

    public final double exponent;

    public PowerCurve(double exponent) {
        this.exponent = exponent;
    }

    @Override
    public final double evaluate(double input) {
        if (input < 0.0) {
            input = 0.0;
        }
        return Math.pow(input, this.exponent);
    }
}
