/*
 * For each kind, c() supplies an INSERT OR REPLACE statement and b() supplies the matching
 * placeholder values, for Bookmark, Clipboard, Media, Notification, SessionUrl and Tally rows. The
 * number passed with each value is its ? position in that kind's SQL, so b() and c() must agree on
 * kind and on order. Any kind of 5 or more, or below 0, falls to the Tally default.
 */
package app.db;

import app.db.entity.Bookmark;
import app.db.entity.Clipboard;
import app.db.entity.CounterEntry;
import app.db.entity.Media;
import app.db.entity.Notification2;
import app.db.entity.SessionUrl;

public final class EntityInsertAdapter extends k2.d_2 {
  public final int kind;

  public EntityInsertAdapter(int kind) {
    this.kind = kind;
  }

  @Override
  public final void b(s2.c_2 statement, Object entity) {
    switch (this.kind) {
      case 0: {
        Bookmark bookmark = (Bookmark) entity;
        if_.g_2.e("statement", statement);
        if_.g_2.e("entity", bookmark);
        statement.H(1, bookmark.title);
        statement.H(2, bookmark.url);
        // favicon may be null. A null value takes d(3) instead of f(3, ...), so position 3 is
        // filled either way.
        byte[] favicon = bookmark.favicon;
        if (favicon == null) {
          statement.d(3);
        } else {
          statement.f(3, favicon);
        }
        statement.e(4, bookmark.folderId);
        // bid goes last to meet the nullif(?, 0) placeholder in the Bookmark SQL.
        statement.e(5, bookmark.bid);
        break;
      }
      case 1: {
        Clipboard clipboard = (Clipboard) entity;
        if_.g_2.e("statement", statement);
        if_.g_2.e("entity", clipboard);
        statement.H(1, clipboard.text);
        statement.e(2, clipboard.cid);
        statement.e(3, clipboard.copied);
        break;
      }
      case 2: {
        Media media = (Media) entity;
        if_.g_2.e("statement", statement);
        if_.g_2.e("entity", media);
        statement.e(1, media.overlayId);
        statement.H(2, media.title);
        statement.H(3, media.path);
        statement.e(4, media.mid);
        break;
      }
      case 3: {
        Notification2 notification = (Notification2) entity;
        if_.g_2.e("statement", statement);
        if_.g_2.e("entity", notification);
        statement.H(1, notification.packageName);
        statement.H(2, notification.title);
        // text and image are the nullable Notification fields, and each goes through d on null, as
        // favicon does above.
        String text = notification.text;
        if (text == null) {
          statement.d(3);
        } else {
          statement.H(3, text);
        }
        statement.e(4, notification.postTime);
        byte[] image = notification.image;
        if (image == null) {
          statement.d(5);
        } else {
          statement.f(5, image);
        }
        // nid at position 6 meets nullif(?, 0), while groupCount at 7 is passed as it is.
        statement.e(6, notification.nid);
        statement.e(7, notification.groupCount);
        break;
      }
      case 4: {
        SessionUrl sessionUrl = (SessionUrl) entity;
        if_.g_2.e("statement", statement);
        if_.g_2.e("entity", sessionUrl);
        statement.e(1, sessionUrl.overlayId);
        statement.H(2, sessionUrl.path);
        statement.e(3, sessionUrl.mid);
        break;
      }
      default: {
        CounterEntry counterEntry = (CounterEntry) entity;
        if_.g_2.e("statement", statement);
        if_.g_2.e("entity", counterEntry);
        // Here tid sits second, at the nullif(?, 0) slot of the Tally SQL, whereas the other kinds
        // put their id last.
        statement.H(1, counterEntry.name);
        statement.e(2, counterEntry.tid);
        statement.e(3, counterEntry.count);
        statement.e(4, counterEntry.overlayId);
        break;
      }
    }
  }

  @Override
  public final String c() {
    switch (this.kind) {
      case 0:
        // nullif(?, 0) stores NULL in place of an id of 0 and keeps any other value: bid 0 writes
        // NULL, while bid 42 writes 42. OR REPLACE makes a row that clashes on a unique key
        // replace the old row instead of failing. Clipboard's SQL has no nullif, so its cid is
        // stored as given.
        return "INSERT OR REPLACE INTO `Bookmark` (`title`,`url`,`favicon`,`folderId`,`bid`) VALUES (?,?,?,?,nullif(?, 0))";
      case 1:
        return "INSERT OR REPLACE INTO `Clipboard` (`text`,`cid`,`copied`) VALUES (?,?,?)";
      case 2:
        return "INSERT OR REPLACE INTO `Media` (`overlayId`,`title`,`path`,`mid`) VALUES (?,?,?,nullif(?, 0))";
      case 3:
        return "INSERT OR REPLACE INTO `Notification` (`packageName`,`title`,`text`,`postTime`,`image`,`nid`,`groupCount`) VALUES (?,?,?,?,?,nullif(?, 0),?)";
      case 4:
        return "INSERT OR REPLACE INTO `SessionUrl` (`overlayId`,`path`,`mid`) VALUES (?,?,nullif(?, 0))";
      default:
        return "INSERT OR REPLACE INTO `Tally` (`name`,`tid`,`count`,`overlayId`) VALUES (?,nullif(?, 0),?,?)";
    }
  }
}
