package widgets

/**
 * The installed widget providers, grouped by app, kept once loaded so the picker opens without
 * reloading; its refresh clears the loaded flag.
 */
object WidgetCache {
    // WidgetLoadTask clears and refills this list in place and then sets loaded
    @JvmField
    var groups = ArrayList<WidgetEntry>()

    @JvmField
    var loaded = false

    // The picker reads the same two values under these names
    var isLoaded: Boolean
        get() = loaded
        set(value) {
            loaded = value
        }

    val cachedWidgets: ArrayList<WidgetEntry>
        get() = groups
}
