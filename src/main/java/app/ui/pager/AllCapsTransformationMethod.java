/*
 * Single-line transformation that then upper-cases the text in the given locale. The result is a
 * plain String, so any spans are dropped.
 */
package app.ui.pager;

import android.text.method.SingleLineTransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformationMethod extends SingleLineTransformationMethod {
    public Locale locale;

    @Override
    public final CharSequence getTransformation(CharSequence sequence, View v) {
        sequence = super.getTransformation(sequence, v);
        return sequence != null ? sequence.toString().toUpperCase(this.locale) : null;
    }
}
