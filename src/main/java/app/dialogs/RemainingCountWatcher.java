/*
 * Updates a "/remaining" label in OverlayPositionDialogFragment while a size or position field is
 * edited. Each change parses the field's text into enteredValue and shows the owner's width or
 * height limit minus that value on the label chosen by mode.
 */
package app.dialogs;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

public final class RemainingCountWatcher implements TextWatcher {
    /**
     * Last parsed field value; 0 when the text is empty or not a number.
     */
    public float enteredValue;
    /**
     * 0 to 3 pick the portrait width, X, height and Y labels; 4 to 6 and any other value pick the
     * landscape ones in the same order. Width and X subtract from the width limit, height and Y
     * from the height limit.
     */
    public final int mode;
    public final OverlayPositionDialogFragment owner;

    public RemainingCountWatcher(OverlayPositionDialogFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        switch (this.mode) {
            case 0:
                this.parseValue(sequence, start, before, count);
                TextView label = owner.portraitWidthMax;
                float limit = owner.portraitWidth;
                // Limit 1080 and entered "200" give "/880.0", since joining a float to a string
                // keeps the decimal.
                String text = "/" + (limit - enteredValue);
                label.setText(text);
                break;

            case 1:
                this.parseValue(sequence, start, before, count);
                label = owner.portraitXMax;
                limit = owner.portraitWidth;
                text = "/" + (limit - enteredValue);
                label.setText(text);
                break;

            case 2:
                this.parseValue(sequence, start, before, count);
                label = owner.portraitHeightMax;
                limit = owner.portraitHeight;
                text = "/" + (limit - enteredValue);
                label.setText(text);
                break;

            case 3:
                this.parseValue(sequence, start, before, count);
                label = owner.portraitYMax;
                limit = owner.portraitHeight;
                text = "/" + (limit - enteredValue);
                label.setText(text);
                break;

            case 4:
                this.parseValue(sequence, start, before, count);
                label = owner.landscapeWidthMax;
                limit = owner.landscapeWidth;
                text = "/" + (limit - this.enteredValue);
                label.setText(text);
                break;

            case 5:
                this.parseValue(sequence, start, before, count);
                label = owner.landscapeXMax;
                limit = owner.landscapeWidth;
                text = "/" + (limit - this.enteredValue);
                label.setText(text);
                break;

            case 6:
                this.parseValue(sequence, start, before, count);
                label = owner.landscapeHeightMax;
                limit = owner.landscapeHeight;
                text = "/" + (limit - this.enteredValue);
                label.setText(text);
                break;

            default:
                this.parseValue(sequence, start, before, count);
                label = owner.landscapeYMax;
                limit = owner.landscapeHeight;
                text = "/" + (limit - this.enteredValue);
                label.setText(text);
        }
    }

    public final void parseValue(CharSequence sequence, int start, int before, int count) {
        // Null or empty text counts as "0", and text that fails to parse, such as "-" or "1.2.3",
        // also yields 0, so the label then shows the full limit.
        CharSequence value = TextUtils.isEmpty(sequence) ? "0" : sequence;

        try {
            enteredValue = Float.parseFloat(value.toString());
        } catch (NumberFormatException e) {
            enteredValue = Float.parseFloat("0");
        }
    }
}
