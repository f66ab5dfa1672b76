/*
 * For each kind, c() supplies the SQL and b() supplies the values for its placeholders. Kinds 0 to
 * 3 delete one Bookmark, Clipboard, Notification or Tally row by key, and every other kind gives a
 * full Tally update instead. Both methods switch on the same kind, so a new kind needs a case in
 * each. The entity passed to b() must be the class that its kind casts to, or a ClassCastException
 * follows.
 */
package app.db;

import app.db.entity.Bookmark;
import app.db.entity.Clipboard;
import app.db.entity.CounterEntry;
import app.db.entity.Notification2;

public final class EntityDeleteAdapter extends k2.d_2 {
  /**
   * Kind 0 is Bookmark, 1 is Clipboard, 2 is Notification2 and 3 is the CounterEntry delete; any
   * other value is the CounterEntry update. It is set once in the constructor.
   */
  public final int kind;

  public EntityDeleteAdapter(int kind) {
    this.kind = kind;
  }

  @Override
  public final void b(s2.c_2 statement, Object entity) {
    switch (this.kind) {
      case 0: {
        Bookmark bookmark = (Bookmark) entity;
        if_.g_2.e("statement", statement);
        if_.g_2.e("entity", bookmark);
        statement.e(1, bookmark.bid);
        break;
      }
      case 1: {
        Clipboard clipboard = (Clipboard) entity;
        if_.g_2.e("statement", statement);
        if_.g_2.e("entity", clipboard);
        statement.H(1, clipboard.text);
        break;
      }
      case 2: {
        Notification2 notification = (Notification2) entity;
        if_.g_2.e("statement", statement);
        if_.g_2.e("entity", notification);
        statement.e(1, notification.nid);
        break;
      }
      case 3: {
        CounterEntry counterEntry = (CounterEntry) entity;
        if_.g_2.e("statement", statement);
        if_.g_2.e("entity", counterEntry);
        statement.e(1, counterEntry.tid);
        break;
      }
      // tid is passed twice, at 2 for the SET list and at 5 for the WHERE clause. An entry with
      // tid 7 therefore rewrites its own row and keeps tid 7.
      default: {
        CounterEntry counterEntry = (CounterEntry) entity;
        if_.g_2.e("statement", statement);
        if_.g_2.e("entity", counterEntry);
        statement.H(1, counterEntry.name);
        statement.e(2, counterEntry.tid);
        statement.e(3, counterEntry.count);
        statement.e(4, counterEntry.overlayId);
        statement.e(5, counterEntry.tid);
        break;
      }
    }
  }

  @Override
  public final String c() {
    switch (this.kind) {
      case 0:
        return "DELETE FROM `Bookmark` WHERE `bid` = ?";
      case 1:
        return "DELETE FROM `Clipboard` WHERE `text` = ?";
      case 2:
        return "DELETE FROM `Notification` WHERE `nid` = ?";
      case 3:
        return "DELETE FROM `Tally` WHERE `tid` = ?";
      default:
        return "UPDATE OR ABORT `Tally` SET `name` = ?,`tid` = ?,`count` = ?,`overlayId` = ? WHERE `tid` = ?";
    }
  }
}
