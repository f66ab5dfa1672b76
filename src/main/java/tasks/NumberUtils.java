package tasks;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The calculator's number display: grouping commas, a point for decimals, no trailing zeros
 * (1234.5 shows as "1,234.5", 3.0 as "3"). The engine strips the commas to read it back.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static String format(double value) {
        DecimalFormat format = new DecimalFormat("#,##0.##########", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(value);
    }
}
