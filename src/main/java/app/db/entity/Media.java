package app.db.entity;

/**
 * A row of the `Media` table: one file of a player or slideshow overlay's list.
 */
public final class Media {
  public int overlayId;
  public String title;
  public String path;
  public long mid;

  public Media(String title, int overlayId, String path) {
    this.title = title;
    this.overlayId = overlayId;
    this.path = path;
  }
}
