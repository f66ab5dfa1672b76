/*
 * Evaluates one two-operand arithmetic operation, chosen by an integer code, and returns the
 * result as a double.
 */
package calc;

import operation.Operation;

public final class BinaryOperation implements Operation {

    public final int kind;
    public final double a;
    public final double b;

    public BinaryOperation(double firstValue, double secondValue, int operation) {
        this.kind = operation;
        this.a = firstValue;
        this.b = secondValue;
    }

    // Division and percentage give 0 for a zero second operand; a non-finite power gives 0.
    @Override
    public final double calculate() {
        // Codes: 0 divides a by b, 1 subtracts, 2 multiplies, 3 takes a percent of b (50 and 8
        // give 4), 4 adds, and any other code raises a to the power b.
        switch (kind) {
            case 0: return b == 0.0 ? 0.0 : a / b;
            case 1: return a - b;
            case 2: return a * b;
            case 3: return b == 0.0 ? 0.0 : a / 100 * b;
            case 4: return a + b;
            default:
                // For example, pow(10, 400) overflows to infinity and pow(-8, 0.5) is NaN, so both
                // return 0.
                double result = Math.pow(a, b);
                boolean unreal = Double.isInfinite(result);
                return unreal || Double.isNaN(result) ? 0.0 : result ;
        }
    }

}
