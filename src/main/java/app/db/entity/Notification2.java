package app.db.entity;

/**
 * A row of the `Notification` table: one posted notification kept for the history overlay.
 */
public final class Notification2 {
  public String packageName;
  public String title;
  public String text;
  public long postTime;
  public byte[] image;
  public long nid;
  public int groupCount;

  public Notification2(String packageName, String title, String text, long postTime, byte[] image) {
    this.packageName = packageName;
    this.title = title;
    this.text = text;
    this.postTime = postTime;
    this.image = image;
  }
}
