package math;

/**
 * The value one calculator operation gives; h4_2.h returns null instead when it gives none.
 */
public final class CalculationResult {
    private final double value;

    public CalculationResult(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
