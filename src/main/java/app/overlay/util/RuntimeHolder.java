package app.overlay.util;

import player.PlayerInternals;

// A player listener's link back to the player that owns it (ExoPlayer's component-listener role).
public final class RuntimeHolder {
    /** The player that registered the listener. */
    public static final class Owner {
        public PlayerInternals internals;
    }

    public final Owner owner;

    public RuntimeHolder(Owner owner) {
        this.owner = owner;
    }
}
