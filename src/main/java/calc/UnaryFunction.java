/*
 * Evaluates a one-operand function: code 0 gives the factorial of the truncated value, and any
 * other code gives its square root.
 */
package calc;

import operation.Operation;

public final class UnaryFunction implements Operation {

    public final double a;
    public final int kind;

    public UnaryFunction(double a, int value) {
        this.kind = value;
        this.a = a;
    }

    @Override
    public final double calculate() {
        switch (kind) {
            case 0:
                // Factorial of the value truncated to an int
                double result = 1.0;

                if (a == 0.0 || a == 1.0)
                    return 1.0;
                else {
                    // For example, 4.7 truncates to 4 and yields 24. Negative values skip the loop
                    // and yield 1, and above 170 the product overflows to infinity.
                    int ans = (int) a;
                    for (int i = 1; i <= ans; i++)
                        result *= i;
                }

                return result;

            default: return Math.sqrt(a);
        }
    }

}
