/*
 * Holds integer resource identifiers for dimension values: compat button insets and padding,
 * control corner size, notification icon sizes, margins and padding, and the default drawer
 * elevation.
 */
package generated.res;

public abstract class DimenIds {
    /**
     * Fields initialized at declaration are compile-time constants, so every class that uses them
     * copies the value into its own code, and a changed value takes effect there only after those
     * classes are recompiled.
     */
    public static final int compat_button_inset_horizontal_material = 2131165273;
    public static final int compat_button_inset_vertical_material = 2131165274;
    public static final int compat_button_padding_horizontal_material = 2131165275;
    public static final int compat_button_padding_vertical_material = 2131165276;
    public static final int compat_control_corner_material = 2131165277;
    public static final int compat_notification_large_icon_max_height = 2131165278;
    public static final int compat_notification_large_icon_max_width = 2131165279;
    /**
     * Left blank at declaration and set in the static initializer, so this one field is not
     * inlined and is read through this class at run time.
     */
    public static final int def_drawer_elevation;
    public static final int notification_action_icon_size = 2131166016;
    public static final int notification_action_text_size = 2131166017;
    public static final int notification_big_circle_margin = 2131166018;
    public static final int notification_content_margin_start = 2131166019;
    public static final int notification_large_icon_height = 2131166020;
    public static final int notification_large_icon_width = 2131166021;
    public static final int notification_main_column_padding_top = 2131166022;
    public static final int notification_media_narrow_margin = 2131166023;
    public static final int notification_right_icon_size = 2131166024;
    public static final int notification_right_side_padding_top = 2131166025;
    public static final int notification_small_icon_background_padding = 2131166026;
    public static final int notification_small_icon_size_as_large = 2131166027;
    public static final int notification_subtext_size = 2131166028;
    public static final int notification_top_pad = 2131166029;
    public static final int notification_top_pad_large_text = 2131166030;

    static {
        def_drawer_elevation = 2131165288;
    }
}
