package app.control

/**
 * A shared on/off flag with its listeners, the state that OverlayTask kind 1 sets: the change goes
 * to the primary listener first, then to the others.
 */
class FlagToggle(@JvmField val host: Host) {

    class Host(@JvmField val state: State)

    class State(@JvmField val primaryListener: Listener) {
        @JvmField var flagEnabled = false
        @JvmField val listeners = ArrayList<Listener>()
    }

    fun interface Listener {
        fun onFlagChanged(enabled: Boolean)
    }
}
