/*
 * Runs one overlay-scoped statement, chosen by kind, on the connection passed to i, and every
 * statement filters on the overlayId given at construction. Kinds 0, 2 and 4 delete that overlay's
 * Media, SessionUrl or Tally rows and return Unit. Kinds 1 and 3 read its Media or SessionUrl rows
 * into an ArrayList. Any other kind reads a single CounterEntry from Tally, or returns null. Every
 * branch closes its statement in finally, and any Throwable leaves through sneakyThrow unchanged.
 */
package app.db;

import app.db.entity.CounterEntry;
import app.db.entity.Media;
import app.db.entity.SessionUrl;
import java.util.ArrayList;
import kotlin.Unit;

public final class OverlayQueryTask implements hf.l_2 {
  public final int kind;

  /**
   * The value is stored as an int but passed to the statement as a long. The delete and Tally
   * branches widen it through a long local, while the list branches widen it implicitly in the
   * call.
   */
  public final int overlayId;

  public OverlayQueryTask(int overlayId, int kind) {
    this.kind = kind;
    this.overlayId = overlayId;
  }

  @Override
  public final Object i(Object var) {
    try {
      switch (this.kind) {
        case 0: {
          int overlayId = this.overlayId;
          s2.a_2 connection = (s2.a_2) var;
          if_.g_2.e("_connection", connection);
          // The three delete branches differ only in the table name. Each calls V() once and
          // returns Unit, whatever that call yields.
          s2.c_2 statement = connection.Y("DELETE FROM Media WHERE overlayId = ?");
          long overlayIdValue = overlayId;
          try {
            statement.e(1, overlayIdValue);
            statement.V();
          } finally {
            statement.close();
          }
          return Unit.INSTANCE;
        }
        case 1: {
          int overlayId = this.overlayId;
          s2.a_2 connection = (s2.a_2) var;
          if_.g_2.e("_connection", connection);
          s2.c_2 statement = connection.Y("SELECT * FROM Media WHERE overlayId = ?");
          ArrayList<Media> result;
          try {
            statement.e(1, overlayId);
            // Column positions come from the result's column names, so the order of the SELECT *
            // columns does not matter.
            int overlayIdIndex = eg.b_2.p(statement, "overlayId");
            int titleIndex = eg.b_2.p(statement, "title");
            int pathIndex = eg.b_2.p(statement, "path");
            int midIndex = eg.b_2.p(statement, "mid");
            result = new ArrayList<>();
            while (statement.V()) {
              int itemOverlayId = (int) statement.G(overlayIdIndex);
              String title = statement.j(titleIndex);
              String path = statement.j(pathIndex);
              // Media's constructor takes title before overlayId, which differs from the column
              // order, so the arguments must not be reordered to match the columns. mid is then
              // set from its own column.
              Media item = new Media(title, itemOverlayId, path);
              item.mid = statement.G(midIndex);
              result.add(item);
            }
          } finally {
            statement.close();
          }
          // When the overlay has no Media rows, the result is an empty list, not null.
          return result;
        }
        case 2: {
          int overlayId = this.overlayId;
          s2.a_2 connection = (s2.a_2) var;
          if_.g_2.e("_connection", connection);
          s2.c_2 statement = connection.Y("DELETE FROM SessionUrl WHERE overlayId = ?");
          long overlayIdValue = overlayId;
          try {
            statement.e(1, overlayIdValue);
            statement.V();
          } finally {
            statement.close();
          }
          return Unit.INSTANCE;
        }
        case 3: {
          int overlayId = this.overlayId;
          s2.a_2 connection = (s2.a_2) var;
          if_.g_2.e("_connection", connection);
          s2.c_2 statement = connection.Y("SELECT * FROM SessionUrl WHERE overlayId = ?");
          ArrayList<SessionUrl> result;
          try {
            statement.e(1, overlayId);
            int overlayIdIndex = eg.b_2.p(statement, "overlayId");
            int pathIndex = eg.b_2.p(statement, "path");
            int midIndex = eg.b_2.p(statement, "mid");
            result = new ArrayList<>();
            while (statement.V()) {
              int itemOverlayId = (int) statement.G(overlayIdIndex);
              String path = statement.j(pathIndex);
              // SessionUrl is built from overlayId and path, and mid is filled in afterwards.
              SessionUrl item = new SessionUrl(itemOverlayId, path);
              item.mid = statement.G(midIndex);
              result.add(item);
            }
          } finally {
            statement.close();
          }
          return result;
        }
        case 4: {
          int overlayId = this.overlayId;
          s2.a_2 connection = (s2.a_2) var;
          if_.g_2.e("_connection", connection);
          s2.c_2 statement = connection.Y("DELETE FROM Tally WHERE overlayId = ?");
          long overlayIdValue = overlayId;
          try {
            statement.e(1, overlayIdValue);
            statement.V();
          } finally {
            statement.close();
          }
          return Unit.INSTANCE;
        }
        default: {
          int overlayId = this.overlayId;
          s2.a_2 connection = (s2.a_2) var;
          if_.g_2.e("_connection", connection);
          s2.c_2 statement = connection.Y("SELECT * FROM Tally WHERE overlayId = ?");
          long overlayIdValue = overlayId;
          CounterEntry result;
          try {
            statement.e(1, overlayIdValue);
            int nameIndex = eg.b_2.p(statement, "name");
            int tidIndex = eg.b_2.p(statement, "tid");
            int countIndex = eg.b_2.p(statement, "count");
            int overlayIdIndex = eg.b_2.p(statement, "overlayId");
            // Only the first row is read. If the first V() call returns false the result is null,
            // so a caller gets null for an overlay with no tally, and any further rows are not
            // looked at.
            if (statement.V()) {
              String name = statement.j(nameIndex);
              result = new CounterEntry(name);
              result.tid = statement.G(tidIndex);
              result.count = statement.G(countIndex);
              result.overlayId = (int) statement.G(overlayIdIndex);
            } else {
              result = null;
            }
          } finally {
            statement.close();
          }
          return result;
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Through erasure the cast to T is never checked, so the original Throwable is thrown as it
    // is. The RuntimeException return type lets callers write throw sneakyThrow(t) so that the
    // branch ends.
    throw (T) thrown;
  }
}
