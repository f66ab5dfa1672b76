package app.db.entity;

/**
 * A row of the `Clipboard` table: one copied text, keyed by the text itself.
 */
public final class Clipboard {
  public String text;
  public long cid;
  public int copied;

  public Clipboard(String text) {
    this.text = text;
  }
}
