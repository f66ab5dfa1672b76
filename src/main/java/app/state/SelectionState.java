package app.state;

import android.util.SparseBooleanArray;

import java.util.ArrayList;

import storage.Slot;

/**
 * Holds the item list and keeps the one with the highest priority as peak. Every item must be a
 * TouchMode, or the cast in the constructor throws.
 */
public final class SelectionState {
    public static final EmptyState EMPTY = new EmptyState();

    public final Slot store;
    // The name the player controls read the chosen swatches by; the same map as store.
    public final Slot selectedSwatches;
    public final SparseBooleanArray selected;
    public final ArrayList items;
    public final TouchMode peak;

    public SelectionState(ArrayList items, ArrayList selected) {
        this.items = items;
        this.selected = new SparseBooleanArray();
        this.store = new Slot(0);
        this.selectedSwatches = this.store;
        TouchMode peak = null;
        int peakCount = Integer.MIN_VALUE;
        int size = items.size();
        // keep the entry with the highest priority
        for (int index = 0; index < size; index++) {
            TouchMode state = (TouchMode) items.get(index);
            // The strict comparison keeps the earliest of several equal priorities. An empty list
            // leaves peak null.
            if (state.priority > peakCount) {
                peak = state;
                peakCount = state.priority;
            }
        }
        this.peak = peak;
    }
}
