package app.db.entity;

/**
 * A row of the `Bookmark` table: one page saved from the browser overlay.
 */
public final class Bookmark {
  public String title;
  public String url;
  public byte[] favicon;
  public int folderId;
  public long bid;

  public Bookmark(int folderId, String title, String url, byte[] favicon) {
    this.folderId = folderId;
    this.title = title;
    this.url = url;
    this.favicon = favicon;
  }
}
