/*
 * Style resource id constants for notification text appearances and compat widget styles, used in
 * place of resource lookups.
 */
package app.res.ids;

public abstract class NotificationStyles {
    public static final int TextAppearance_Compat_Notification = 2132017704;
    public static final int TextAppearance_Compat_Notification_Info = 2132017705;
    public static final int TextAppearance_Compat_Notification_Line2 = 2132017707;
    public static final int TextAppearance_Compat_Notification_Time = 2132017710;
    public static final int TextAppearance_Compat_Notification_Title = 2132017712;
    public static final int Widget_Compat_NotificationActionContainer = 2132018085;
    public static final int Widget_Compat_NotificationActionText = 2132018086;
    /**
     * Assigned in the static block, so unlike the other fields it is not inlined into callers;
     * they read it once this class has been initialized.
     */
    public static final int Widget_Support_CoordinatorLayout;

    static {
        Widget_Support_CoordinatorLayout = 2132018395;
    }
}
