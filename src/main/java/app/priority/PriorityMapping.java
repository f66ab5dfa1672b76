/*
 * Maps EventPriority constants to small integer codes and back. A HashMap holds the three forward
 * entries, and a SparseArray filled from it in the static block answers reverse lookups. Both
 * lookups throw instead of returning null for anything outside the three mapped pairs.
 */
package app.priority;

import android.util.SparseArray;

import java.util.HashMap;

import content.ContentHelper;

import priority.EventPriority;

public abstract class PriorityMapping {

  public static final SparseArray<EventPriority> prioritiesByValue;

  public static final HashMap<EventPriority, Integer> valuesByPriority = new HashMap<>();

  static {
    prioritiesByValue = new SparseArray<>();
    valuesByPriority.put(EventPriority.DEFAULT, 0);
    valuesByPriority.put(EventPriority.VERY_LOW, 1);
    valuesByPriority.put(EventPriority.HIGHEST, 2);

    // The reverse table is derived from the forward one, so a new priority only needs adding to
    // valuesByPriority.
    for (EventPriority priority : valuesByPriority.keySet()) {
      Integer value = valuesByPriority.get(priority);
      prioritiesByValue.append(value, priority);
    }
  }

  public static int toValue(EventPriority priority) {
    Integer value = valuesByPriority.get(priority);
    if (value == null) {
      throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    } else {
      return value;
    }
  }

  public static EventPriority fromValue(int value) {
    EventPriority priority = prioritiesByValue.get(value);
    if (priority == null) {
      throw new IllegalArgumentException(ContentHelper.concat("Unknown Priority for value ", value));
    } else {
      return priority;
    }
  }
}
