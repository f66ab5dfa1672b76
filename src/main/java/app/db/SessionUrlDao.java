/*
 * Holds the database and the SessionUrl insert adapter (insert kind 4). It clears an overlay's
 * SessionUrl rows by handing an OverlayQueryTask to b4_2.m.
 */
package app.db;

public final class SessionUrlDao {

  public final k2.f0_2 database;

  public final EntityInsertAdapter sessionUrlInsertAdapter;

  // Kind 2 of OverlayQueryTask deletes the overlay's SessionUrl rows.
  public final void deleteByOverlayId(int overlayId) {
    com.google.android.gms.internal.measurement.b4_2.m(database, false, true, new OverlayQueryTask(overlayId, 2));
  }

  public SessionUrlDao(k2.f0_2 database) {
    this.database = database;
    this.sessionUrlInsertAdapter = new EntityInsertAdapter(4);
  }
}
