package app.db;

/**
 * Kind 2 of the insert adapter is the Media case. Deletes go through MediaDeleteTask or
 * OverlayQueryTask instead.
 */
public final class MediaDao {

  public final EntityInsertAdapter mediaInsertAdapter;

  public final k2.f0_2 database;

  public MediaDao(k2.f0_2 database) {
    this.database = database;
    this.mediaInsertAdapter = new EntityInsertAdapter(2);
  }
}
