package app.db;

/**
 * Kind 4 of the insert adapter is the SessionUrl case. Deletes run through OverlayQueryTask.
 */
public final class SessionUrlDao {

  public final k2.f0_2 database;

  public final EntityInsertAdapter sessionUrlInsertAdapter;

  public SessionUrlDao(k2.f0_2 database) {
    this.database = database;
    this.sessionUrlInsertAdapter = new EntityInsertAdapter(4);
  }
}
