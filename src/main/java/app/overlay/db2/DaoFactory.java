/*
 * Builds a new data-access object on the given database on each create call, choosing its kind by
 * the id fixed at construction.
 */
package app.overlay.db2;

import app.db.BookmarkDao;
import app.db.ClipboardDao;
import app.db.MediaDao;
import app.db.NotificationDao;
import app.db.SessionUrlDao;
import app.db.TallyDao;

import com.ixvinix.overlay.model.room.AppDatabase_Impl;

import provider.Supplier;

public final class DaoFactory implements Supplier {
  public final int id;

  public final AppDatabase_Impl database;

  public DaoFactory(AppDatabase_Impl database, int id) {
    this.id = id;
    this.database = database;
  }

  // Creates the DAO selected by id.
  @Override
  public final Object create() {
    // Ids 0 to 4 give Tally, Clipboard, Media, SessionUrl and Notification DAOs; any other id,
    // such as 5 or -1, falls to the default and gives a BookmarkDao.
    switch (id) {
      case 4: {
        return new NotificationDao(database);
      }
      case 3: {
        return new SessionUrlDao(database);
      }
      case 2: {
          return new MediaDao(database);
      }
      case 1: {
          return new ClipboardDao(database);
      }
      case 0: {
          return new TallyDao(database);
      }
      default: {
          return new BookmarkDao(database);
      }
    }
  }

}
