/*
 * Runs a calculator state machine: digit presses build a display string, and operator presses
 * evaluate the pending operation through h4_2.h and show the result and a formula on the
 * CalculatorView. displayValue caches what was last shown and is reparsed as the current number,
 * firstOperand carries the running result between operations, and operator holds the pending
 * operation name. awaitingNewInput makes the next digit start a fresh number after an operator,
 * while root and factorial act at once on the current value.
 */
package app.calculator;

import android.content.Context;
import android.util.Log;

import com.ixvinix.overlay.view.overlay.CalculatorView;
import com.google.android.gms.internal.measurement.h4_2;

import tasks.NumberUtils;

import math.CalculationResult;

import kotlin.jvm.internal.Intrinsics;

import text.StringUtils;

public final class CalculatorEngine {
    public final Context context;
    public final CalculatorView calculatorView;
    public double firstOperand;
    public double secondOperand;
    /**
     * When true, the next digit replaces the display instead of appending to it.
     */
    public boolean awaitingNewInput;
    public String operator;
    public String displayValue;
    /**
     * Kind of the last key, either "digit" or an operator name; an operator evaluates the pending
     * operation only when a digit came just before it.
     */
    public String inputType;


    public CalculatorEngine(CalculatorView displayView, Context context) {
        this.context = context;
        this.calculatorView = displayView;
        firstOperand = 0;
        secondOperand = 0;
        awaitingNewInput = false;
        operator = "";
        inputType = "";
        displayValue = "";
        // Seeds displayValue with "0" so getCurrentValue can parse it before any digit is entered.
        showValue("0");
        showFormula("");
    }

    public final void inputDigit(int number) {
        if (Intrinsics.areEqual(inputType, "equals"))
            operator = "equals";
        inputType = "digit";
        if (awaitingNewInput)
            showValue("0");
        awaitingNewInput = false;
        // A zero is not appended to a lone "0", so repeated zeros never build "00"; other digits
        // are appended, e.g. "12" plus 3 gives "123", then passed through formatInput.
        if (number == 0) {
            if (!Intrinsics.areEqual(displayValue, "0"))
                showValue(formatInput(displayValue + "0"));
        } else {
            showValue(formatInput(displayValue + number));
        }
    }

    public final void handleOperator(String operator) {
        // Percent pressed after a digit with a pending operator makes the percent result the
        // secondOperand and applies the pending operator without rewriting the formula.
        if (Intrinsics.areEqual(inputType, "digit") && (this.operator != null)
                && this.operator.length() != 0 && operator.equals("percent")) {
            // Percent of the first operand; the pending operator is kept
            String op = this.operator;
            CalculationResult result = h4_2.h(
                    "percent", firstOperand, getCurrentValue());

            if (result != null) {
                final double value = result.getValue();
                showFormula(
                        NumberUtils.format(firstOperand)
                                + operatorSymbol(this.operator)
                                + NumberUtils.format(getCurrentValue())
                                + "%");

                secondOperand = value;
                applyOperation(false);
            }

            // Setting inputType to the operator name rather than "digit" keeps the next operator
            // press from evaluating again.
            inputType = op;
            this.operator = op;
            awaitingNewInput = true;
            return;
        } else if (Intrinsics.areEqual(inputType, "digit") &&
                !operator.equals("root") && !operator.equals("factorial")) {
            secondOperand = getCurrentValue();

            applyOperation(true);

            firstOperand = getCurrentValue();
        }

        awaitingNewInput = true;
        inputType = operator;
        this.operator = operator;

        // Root and factorial use only the current value and run at once; clearing awaitingNewInput
        // lets later digits extend the shown result.
        if (operator.equals("root")) {
            firstOperand = getCurrentValue();
            applyOperation(true);
            awaitingNewInput = false;
        }

        if (operator.equals("factorial")) {
            firstOperand = getCurrentValue();
            applyOperation(true);
            awaitingNewInput = false;
        }
    }

    /**
     * Strips comma separators before parsing; throws NumberFormatException if displayValue is not
     * numeric.
     */
    public final double getCurrentValue() {
        return Double.parseDouble(
                StringUtils.replace(displayValue, ",", ""));
    }

    public final void applyOperation(boolean addOperation) {
        if (addOperation) {
            String firstValueStr = NumberUtils.format(firstOperand);
            String secondValueStr = NumberUtils.format(secondOperand);

            // The formula puts the root symbol before the operand, factorial after it, and any
            // other symbol between both operands; an unmapped name such as "equals" gives an empty
            // symbol and leaves the formula unchanged.
            String op = operatorSymbol(operator);
            if (op.equals("\u221a"))
                showFormula(op + firstValueStr);
            else if (op.equals("!"))
                showFormula(firstValueStr + op);
            else if (op.length() > 0)
                showFormula(firstValueStr + op + secondValueStr);
        }

        CalculationResult result =
                h4_2.h(operator, firstOperand, secondOperand);
        Log.i("ROSALIND", "oper " + operator);

        // A null result leaves both the display and firstOperand unchanged.
        if (result != null) {
            final double value = result.getValue();

            showValue(NumberUtils.format(value));

            firstOperand = value;
        }
    }

    /**
     * Maps operator names to display symbols; null or unknown names give an empty string.
     */
    public static String operatorSymbol(String operator) {
        if (operator == null)
            return "";
        switch (operator) {
            case "plus":
                return "+";
            case "minus":
                return "-";
            case "divide":
                return "/";
            case "multiply":
                return "*";
            case "percent":
                return "%";
            case "factorial":
                return "!";
            case "root":
                return "\u221a";
            case "power":
                return "^";
            default:
                return "";
        }
    }

    public final void showValue(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        calculatorView.setValue(value, context);
        // Cached after the view update so getCurrentValue and inputDigit read the value last sent
        // to setValue.
        displayValue = value;

    }

    public final void showFormula(String formula) {
        calculatorView.setFormula(formula, context);
    }

    /**
     * Input containing a decimal point is returned as typed, keeping forms such as "1.50" or "2.";
     * otherwise commas are stripped and the number is reparsed and reformatted.
     */
    public static String formatInput(String input) {
        if (StringUtils.contains(input, ".")) {
            return input;
        }
        return NumberUtils.format(
                Double.parseDouble(StringUtils.replace(input, ",", "")));
    }
}
