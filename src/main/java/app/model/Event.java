package app.model;

/**
 * A trigger event offered in the trigger sheet: its type, name and icon, and the extra data a
 * chosen device or setting adds. The list code reads eventType, label, packageName and info; the
 * sheet uses type, title, extraDataMain and extraDataSecondary for the same values.
 */
public final class Event {
    public final int type;
    public final int eventType;
    public String label;
    public final int iconRes;
    // For a Bluetooth or Wi-Fi device event: the device name and its address.
    public String packageName;
    public String info;

    public Event(int type, String label, int iconRes) {
        this.type = type;
        this.eventType = type;
        this.label = label;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return label;
    }

    public void setTitle(String title) {
        this.label = title;
    }

    public String getExtraDataMain() {
        return packageName;
    }

    public void setExtraDataMain(String value) {
        this.packageName = value;
    }

    public String getExtraDataSecondary() {
        return info;
    }

    public void setExtraDataSecondary(String value) {
        this.info = value;
    }
}
