package operation;

/**
 * A calculator operation on operands it already holds (calc.BinaryOperation, calc.UnaryFunction).
 */
public interface Operation {
    double calculate();
}
