/*
 * Interface for any object that can hand out a DatabaseHandle on request.
 */
package app.overlay.db;

import store.DatabaseHandle;

public interface DatabaseProvider {
    DatabaseHandle getDatabase();
}
