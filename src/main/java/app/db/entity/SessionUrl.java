package app.db.entity;

/**
 * A row of the `SessionUrl` table: one page of a browser overlay's saved session.
 */
public final class SessionUrl {
  public int overlayId;
  public String path;
  public long mid;

  public SessionUrl(int overlayId, String path) {
    this.overlayId = overlayId;
    this.path = path;
  }
}
