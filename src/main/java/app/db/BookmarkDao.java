/*
 * Holds the database together with the Bookmark insert and delete adapters, both built with kind
 * 0, which BookmarkWriteTask reaches through these public fields.
 */
package app.db;

public final class BookmarkDao {

  public final EntityDeleteAdapter bookmarkDeleteAdapter;

  public final EntityInsertAdapter bookmarkInsertAdapter;

  public final k2.f0_2 database;

  public BookmarkDao(k2.f0_2 database) {
    this.database = database;
    this.bookmarkInsertAdapter = new EntityInsertAdapter(0);
    this.bookmarkDeleteAdapter = new EntityDeleteAdapter(0);
  }

  // The database the browser observes its bookmark list through.
  public final k2.f0_2 getBookmarks() {
    return database;
  }
}
