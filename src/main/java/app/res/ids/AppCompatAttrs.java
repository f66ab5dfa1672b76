/*
 * Compile-time int constants for attribute resource ids. Callers use them in place of resource
 * lookups, so each value must match the id generated in the app's resource table; a mismatch makes
 * a lookup hit a different attribute or none.
 */
package app.res.ids;

public abstract class AppCompatAttrs {
    public static final int alpha = 2130968632;
    /**
     * Declared without an initializer and set in the static block, so this field is not a constant
     * expression. Unlike the other fields, users read it at run time after the class initializes
     * instead of having the value copied into their own code.
     */
    public static final int coordinatorLayoutStyle;
    public static final int font = 2130969123;
    public static final int fontProviderAuthority = 2130969125;
    public static final int fontProviderCerts = 2130969126;
    public static final int fontProviderFetchStrategy = 2130969127;
    public static final int fontProviderFetchTimeout = 2130969128;
    public static final int fontProviderPackage = 2130969129;
    public static final int fontProviderQuery = 2130969130;
    public static final int fontStyle = 2130969132;
    public static final int fontVariationSettings = 2130969133;
    public static final int fontWeight = 2130969134;
    public static final int keylines = 2130969231;
    public static final int layout_anchor = 2130969243;
    public static final int layout_anchorGravity = 2130969244;
    public static final int layout_behavior = 2130969245;
    public static final int layout_dodgeInsetEdges = 2130969290;
    public static final int layout_insetEdge = 2130969299;
    public static final int layout_keyline = 2130969300;
    public static final int statusBarBackground = 2130969655;
    public static final int ttcIndex = 2130969855;

    static {
        coordinatorLayoutStyle = 2130968909;
    }
}
