package app.list;

/**
 * A list row that a background lookup fills in once it is done (DataLoadTask kind 0 hands the
 * notification history row to it).
 */
public interface TaskTarget {
}
