/*
 * Publishes a set of changed table names. It emits the set on the tracker's change flow, then
 * snapshots the registered observers under the registry lock. Each non-proxy observer whose
 * watched tables match then gets the names it cares about.
 */
package app.overlay.db

import java.util.LinkedHashSet

class TableObserverNotifier(
    private val names: Array<String>,
    private val tracker: InvalidationTracker
) {
    suspend fun invokeSuspend() {
        val tables: Set<String> = when (names.size) {
            0 -> emptySet()
            1 -> setOf(names[0])
            else -> names.toCollection(LinkedHashSet())
        }

        tracker.tableChanges.emit(tables)

        val reg = tracker.observerRegistry
        val lock = reg.lock
        lock.lock()
        // The observers are copied under the lock and notified outside it, so no callback runs
        // while the lock is held.
        val copy = try {
            reg.observers.values.toList()
        } finally {
            lock.unlock()
        }

        for (entry in copy) {
            val observer = entry.observer
            if (observer is ProxyObserver) continue

            val mapped: Set<String> = when (entry.tableNames.size) {
                0 -> emptySet()
                1 -> {
                    // A single-name observer gets its stored replacement set, not the matched
                    // name, when any changed table matches case-insensitively.
                    if (tables.isEmpty()) emptySet()
                    else if (tables.any { it.equals(entry.tableNames[0], ignoreCase = true) }) entry.replacement
                    else emptySet()
                }
                else -> buildSet {
                    for (t in tables) {
                        for (name in entry.tableNames) {
                            if (name.equals(t, ignoreCase = true)) {
                                add(name)
                                break
                            }
                        }
                    }
                }
            }

            if (mapped.isNotEmpty()) {
                entry.observer.onInvalidated(mapped)
            }
        }
    }
}
