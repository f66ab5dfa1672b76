/*
 * Turns a calculator key press into calls on the CalculatorEngine held by the owning
 * CalculatorView, with the kind selecting which key this listener stands for. Digit keys call
 * inputDigit and operator keys call handleOperator with a name such as "plus" or "root". The
 * clear, backspace, equals and decimal point keys edit the engine's fields directly, then push
 * text through showValue and showFormula. Every branch reads calculatorImpl at click time and
 * throws UninitializedPropertyAccessException if it is unset, so the engine must be assigned
 * before any button fires. Kinds map to digits out of order: 0 is 0, 2 is 1, 4 to 10 are 2 to 8,
 * and 12 is 9.
 */
package app.overlay.callbacks;

import android.view.View;

import com.ixvinix.overlay.view.overlay.CalculatorView;

import java.util.regex.Pattern;

import app.calculator.CalculatorEngine;
import kotlin.jvm.internal.Intrinsics;
import text.StringUtils;

public final class CalculatorButtonListener implements View.OnClickListener {
    /**
     * Chooses the case in onClick: each value from 0 to 19 has its own case, and any other value
     * falls to the decimal point branch.
     */
    public final int kind;
    /**
     * Only calculatorImpl is used from the view, and it is read again on every click, so an engine
     * assigned later is picked up.
     */
    public final CalculatorView view;

    public CalculatorButtonListener(CalculatorView calculatorView, int i8) {
        this.kind = i8;
        this.view = calculatorView;
    }

    /**
     * Each case either returns or throws, so no case falls through into the next one.
     */
    @Override
    public final void onClick(View view2) {
        CalculatorEngine calculatorEngine;
        CalculatorEngine calculatorEngine2;
        CalculatorEngine calculatorEngine8;
        CalculatorEngine calculatorEngine9;
        CalculatorEngine calculatorEngine10;
        CalculatorEngine calculatorEngine11;
        CalculatorEngine calculatorEngine12;
        CalculatorEngine calculatorEngine13;
        CalculatorEngine calculatorEngine14;
        CalculatorEngine calculatorEngine15;
        CalculatorEngine calculatorEngine16;
        CalculatorEngine calculatorEngine17;
        CalculatorEngine calculatorEngine18;
        CalculatorEngine calculatorEngine19;
        CalculatorEngine calculatorEngine20;
        CalculatorEngine calculatorEngine21;
        CalculatorEngine calculatorEngine22;
        CalculatorEngine calculatorEngine23;
        CalculatorEngine calculatorEngine24;
        CalculatorEngine calculatorEngine25;
        CalculatorEngine calculatorEngine26;
        CalculatorView calculatorView = this.view;
        switch (this.kind) {
            case 0:
                calculatorEngine25 = calculatorView.calculatorImpl;
                // Digit keys only forward the digit; how it combines with the current display is
                // left to inputDigit.
                if (calculatorEngine25 != null) {
                    calculatorEngine25.inputDigit(0);
                    return;
                } else {
                    // throwUninitializedPropertyAccessException always throws, so the throw null
                    // after it is never reached; every branch ends with the same pair.
                    Intrinsics.throwUninitializedPropertyAccessException("calculatorImpl");
                    throw null;
                }
            // Backspace. If the display text contains "NaN", compared ignoring case, the engine is
            // fully reset exactly as the clear key does, instead of losing one character.
            case 1:
                calculatorEngine26 = calculatorView.calculatorImpl;
                if (calculatorEngine26 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("calculatorImpl");
                    throw null;
                } else if (StringUtils.containsIgnoreCase(calculatorEngine26.displayValue, "NaN", false)) {
                    calculatorEngine26.firstOperand = 0.0;
                    calculatorEngine26.secondOperand = 0.0;
                    calculatorEngine26.awaitingNewInput = false;
                    calculatorEngine26.operator = "";
                    calculatorEngine26.displayValue = "";
                    calculatorEngine26.inputType = "";
                    calculatorEngine26.showValue("0");
                    calculatorEngine26.showFormula("");
                    return;
                } else {
                    // Otherwise the last character is dropped, but only when the text is longer
                    // than 1 character, or longer than 2 when it contains a minus sign; shorter
                    // text becomes "0". So "123" gives "12" and "-12" gives "-1", while "7" and
                    // "-5" both give "0" rather than an empty string or a lone minus.
                    String str = calculatorEngine26.displayValue;
                    // A null displayValue makes checkNotNull throw, so the engine must keep this
                    // field non-null; the empty string set by clear trims to "0".
                    Intrinsics.checkNotNull(str);
                    int length = str.length();
                    int i10 = StringUtils.contains(str, "-") ? 2 : 1;
                    String str2 = "0";
                    if (length > i10) {
                        str2 = str.substring(0, length - 1);
                        Intrinsics.checkNotNullExpressionValue(str2, "substring(...)");
                    }
                    // A trailing decimal point left by the trim is removed, so "1.5" becomes "1."
                    // and then "1"; the pattern is compiled again on each press.
                    Pattern compile = Pattern.compile("\\.$");
                    Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                    String replaceAll = compile.matcher(str2).replaceAll("");
                    Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
                    // The cleaned text goes through formatInput before it is shown; this branch
                    // does not assign displayValue directly.
                    calculatorEngine26.showValue(CalculatorEngine.formatInput(replaceAll));
                    return;
                }
            case 2:
                calculatorEngine24 = calculatorView.calculatorImpl;
                if (calculatorEngine24 != null) {
                    calculatorEngine24.inputDigit(1);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("calculatorImpl");
                    throw null;
                }
            // Clear sets both operands to 0.0, sets operator, displayValue and inputType to empty
            // strings, and sets awaitingNewInput to false; the screen then shows "0" with an empty
            // formula. The NaN path of backspace repeats these steps, so a change to the reset
            // state has to be made in both places.
            case 3:
                calculatorEngine23 = calculatorView.calculatorImpl;
                if (calculatorEngine23 != null) {
                    calculatorEngine23.firstOperand = 0.0;
                    calculatorEngine23.secondOperand = 0.0;
                    calculatorEngine23.awaitingNewInput = false;
                    calculatorEngine23.operator = "";
                    calculatorEngine23.displayValue = "";
                    calculatorEngine23.inputType = "";
                    calculatorEngine23.showValue("0");
                    calculatorEngine23.showFormula("");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("calculatorImpl");
                    throw null;
                }
            case 4:
                calculatorEngine22 = calculatorView.calculatorImpl;
                if (calculatorEngine22 != null) {
                    calculatorEngine22.inputDigit(2);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("calculatorImpl");
                    throw null;
                }
            case 5:
                calculatorEngine21 = calculatorView.calculatorImpl;
                if (calculatorEngine21 != null) {
                    calculatorEngine21.inputDigit(3);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("calculatorImpl");
                    throw null;
                }
            case 6:
                calculatorEngine20 = calculatorView.calculatorImpl;
                if (calculatorEngine20 != null) {
                    calculatorEngine20.inputDigit(4);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("calculatorImpl");
                    throw null;
                }
            case 7:
                calculatorEngine19 = calculatorView.calculatorImpl;
                if (calculatorEngine19 != null) {
                    calculatorEngine19.inputDigit(5);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("calculatorImpl");
                    throw null;
                }
            case 8:
                calculatorEngine18 = calculatorView.calculatorImpl;
                if (calculatorEngine18 != null) {
                    calculatorEngine18.inputDigit(6);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("calculatorImpl");
                    throw null;
                }
            case 9:
                calculatorEngine17 = calculatorView.calculatorImpl;
                if (calculatorEngine17 != null) {
                    calculatorEngine17.inputDigit(7);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("calculatorImpl");
                    throw null;
                }
            case 10:
                calculatorEngine16 = calculatorView.calculatorImpl;
                if (calculatorEngine16 != null) {
                    calculatorEngine16.inputDigit(8);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("calculatorImpl");
                    throw null;
                }
            // Operator keys only pass a name. The strings plus, minus, multiply and divide, as
            // well as plus_minus, percent and root, all go through handleOperator, so they must
            // match the names it recognises.
            case 11:
                calculatorEngine15 = calculatorView.calculatorImpl;
                if (calculatorEngine15 != null) {
                    calculatorEngine15.handleOperator("plus");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("calculatorImpl");
                    throw null;
                }
            case 12:
                calculatorEngine14 = calculatorView.calculatorImpl;
                if (calculatorEngine14 != null) {
                    calculatorEngine14.inputDigit(9);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("calculatorImpl");
                    throw null;
                }
            case 13:
                calculatorEngine13 = calculatorView.calculatorImpl;
                if (calculatorEngine13 != null) {
                    calculatorEngine13.handleOperator("minus");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("calculatorImpl");
                    throw null;
                }
            case 14:
                calculatorEngine12 = calculatorView.calculatorImpl;
                if (calculatorEngine12 != null) {
                    calculatorEngine12.handleOperator("multiply");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("calculatorImpl");
                    throw null;
                }
            case 15:
                calculatorEngine11 = calculatorView.calculatorImpl;
                if (calculatorEngine11 != null) {
                    calculatorEngine11.handleOperator("divide");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("calculatorImpl");
                    throw null;
                }
            case 16:
                calculatorEngine10 = calculatorView.calculatorImpl;
                if (calculatorEngine10 != null) {
                    calculatorEngine10.handleOperator("plus_minus");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("calculatorImpl");
                    throw null;
                }
            case 17:
                calculatorEngine9 = calculatorView.calculatorImpl;
                if (calculatorEngine9 != null) {
                    calculatorEngine9.handleOperator("percent");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("calculatorImpl");
                    throw null;
                }
            case 18:
                calculatorEngine8 = calculatorView.calculatorImpl;
                if (calculatorEngine8 != null) {
                    calculatorEngine8.handleOperator("root");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("calculatorImpl");
                    throw null;
                }
            // Equals depends on inputType, the kind of the previous input. After an earlier
            // equals, applyOperation(true) runs again on the stored operands. After a digit, the
            // number on screen is first stored as secondOperand, then the operation is applied,
            // and inputType becomes "equals" so the next press takes the first path. With any
            // other inputType, such as right after an operator, nothing happens.
            case 19:
                calculatorEngine = calculatorView.calculatorImpl;
                if (calculatorEngine == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("calculatorImpl");
                    throw null;
                }
                if (Intrinsics.areEqual(calculatorEngine.inputType, "equals")) {
                    calculatorEngine.applyOperation(true);
                }
                if (Intrinsics.areEqual(calculatorEngine.inputType, "digit")) {
                    calculatorEngine.secondOperand = calculatorEngine.getCurrentValue();
                    calculatorEngine.applyOperation(true);
                    calculatorEngine.inputType = "equals";
                    return;
                }
                return;
            // Decimal point: "." is appended only when the display has none, so "12" shows "12."
            // while "1.5" is shown unchanged. showValue runs either way, and a null displayValue
            // makes checkNotNull throw.
            default:
                calculatorEngine2 = calculatorView.calculatorImpl;
                if (calculatorEngine2 != null) {
                    String str3 = calculatorEngine2.displayValue;
                    Intrinsics.checkNotNull(str3);
                    if (!StringUtils.contains(str3, ".")) {
                        str3 = str3.concat(".");
                    }
                    calculatorEngine2.showValue(str3);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("calculatorImpl");
                throw null;
        }
    }
}
