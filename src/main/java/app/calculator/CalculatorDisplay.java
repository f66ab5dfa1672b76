/*
 * Contract for a view that shows a calculator's formula and value text.
 */
package app.calculator;

import android.content.Context;

public interface CalculatorDisplay {
    void setFormula(String text, Context context);

    void setValue(String text, Context context);
}
