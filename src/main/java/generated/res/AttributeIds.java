/*
 * Holds integer resource identifiers for theme attributes used by fonts, alpha, elevation and the
 * drawer layout style.
 */
package generated.res;

public abstract class AttributeIds {
    public static final int alpha = 2130968632;
    /**
     * Declared without a value and assigned in the static block, so unlike the other fields it is
     * not a compile-time constant; other classes read it at run time instead of inlining it.
     */
    public static final int drawerLayoutStyle;
    public static final int elevation = 2130969019;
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
    public static final int ttcIndex = 2130969855;

    static {
        drawerLayoutStyle = 2130969008;
    }
}
