/*
 * Holds named int constants for state-list animators, motion specs and fragment transitions,
 * grouped by name prefix. The values run consecutively from 2130837504 to 2130837537, with no gaps
 * or repeats, and rise in declaration order. Eight mtrl entries are blank finals whose values come
 * from the static initializer, so reading one of them triggers class initialization.
 */
package app.resources;

/**
 * The class is abstract and has no instance members, so callers reach the values only through the
 * static fields.
 */
public abstract class AnimatorResources {
    public static final int design_appbar_state_list_animator = 2130837504;
    public static final int design_fab_hide_motion_spec = 2130837505;
    public static final int design_fab_show_motion_spec = 2130837506;
    public static final int fragment_close_enter = 2130837507;
    public static final int fragment_close_exit = 2130837508;
    public static final int fragment_fade_enter = 2130837509;
    public static final int fragment_fade_exit = 2130837510;
    public static final int fragment_open_enter = 2130837511;
    public static final int fragment_open_exit = 2130837512;
    public static final int m3_appbar_state_list_animator = 2130837513;
    public static final int m3_btn_elevated_btn_state_list_anim = 2130837514;
    public static final int m3_btn_state_list_anim = 2130837515;
    public static final int m3_card_elevated_state_list_anim = 2130837516;
    public static final int m3_card_state_list_anim = 2130837517;
    public static final int m3_chip_state_list_anim = 2130837518;
    public static final int m3_elevated_chip_state_list_anim = 2130837519;
    public static final int m3_extended_fab_change_size_collapse_motion_spec = 2130837520;
    public static final int m3_extended_fab_change_size_expand_motion_spec = 2130837521;
    public static final int m3_extended_fab_hide_motion_spec = 2130837522;
    public static final int m3_extended_fab_show_motion_spec = 2130837523;
    public static final int m3_extended_fab_state_list_animator = 2130837524;
    public static final int mtrl_btn_state_list_anim = 2130837525;
    public static final int mtrl_btn_unelevated_state_list_anim = 2130837526;
    public static final int mtrl_card_state_list_anim = 2130837527;
    public static final int mtrl_chip_state_list_anim = 2130837528;
    /**
     * Because these four are not compile-time constants, they cannot be used as switch case labels
     * and are not inlined into code that reads them.
     */
    public static final int mtrl_extended_fab_change_size_collapse_motion_spec;
    public static final int mtrl_extended_fab_change_size_expand_motion_spec;
    public static final int mtrl_extended_fab_hide_motion_spec;
    public static final int mtrl_extended_fab_show_motion_spec;
    /**
     * Its value, 2130837533, sits between the initializer values 2130837532 and 2130837534, so the
     * run stays unbroken.
     */
    public static final int mtrl_extended_fab_state_list_animator = 2130837533;
    public static final int mtrl_fab_hide_motion_spec;
    public static final int mtrl_fab_show_motion_spec;
    public static final int mtrl_fab_transformation_sheet_collapse_spec;
    public static final int mtrl_fab_transformation_sheet_expand_spec;

    static {
        // Each field must be assigned exactly once here. The values continue the sequence, so the
        // collapse spec takes 2130837529, one above mtrl_chip_state_list_anim.
        mtrl_extended_fab_change_size_collapse_motion_spec = 2130837529;
        mtrl_extended_fab_change_size_expand_motion_spec = 2130837530;
        mtrl_extended_fab_hide_motion_spec = 2130837531;
        mtrl_extended_fab_show_motion_spec = 2130837532;
        mtrl_fab_hide_motion_spec = 2130837534;
        mtrl_fab_show_motion_spec = 2130837535;
        mtrl_fab_transformation_sheet_collapse_spec = 2130837536;
        // This is the highest value in the class, so every number from 2130837504 up to this one
        // is already taken.
        mtrl_fab_transformation_sheet_expand_spec = 2130837537;
    }
}
