package dialogs;

/**
 * Receives the icon picked for the global minimizer: its uri as a string, or the cancel.
 */
public interface IconPickerListener {
    void onIconPickCanceled();

    void saveGlobalMinimizerIcon(String uri);
}
