/*
 * Reads every Notification whose postTime lies between startTime and endTime, inclusive at both
 * ends, into an ArrayList of Notification2 with the latest postTime first. It uses the connection
 * passed to i and closes the statement in finally. Any Throwable leaves through sneakyThrow
 * unchanged.
 */
package app.db;

import app.db.entity.Notification2;
import java.util.ArrayList;

public final class NotificationByTimeQuery implements hf.l_2 {
  public final long endTime;

  public final long startTime;

  public NotificationByTimeQuery(long startTime, long endTime) {
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public final Object i(Object var) {
    try {
      long startTime = this.startTime;
      long endTime = this.endTime;
      s2.a_2 connection = (s2.a_2) var;
      if_.g_2.e("_connection", connection);
      // With startTime 1000 and endTime 2000, rows at 1000 and at 2000 are both kept. If startTime
      // is greater than endTime, nothing matches and the list is empty.
      s2.c_2 statement = connection.Y("SELECT * FROM Notification WHERE postTime BETWEEN ? AND ? ORDER BY postTime DESC");
      ArrayList<Notification2> result;
      try {
        statement.e(1, startTime);
        statement.e(2, endTime);
        // Indices are looked up by column name before the loop, as in the package query.
        int packageNameIndex = eg.b_2.p(statement, "packageName");
        int titleIndex = eg.b_2.p(statement, "title");
        int textIndex = eg.b_2.p(statement, "text");
        int postTimeIndex = eg.b_2.p(statement, "postTime");
        int imageIndex = eg.b_2.p(statement, "image");
        int nidIndex = eg.b_2.p(statement, "nid");
        int groupCountIndex = eg.b_2.p(statement, "groupCount");
        result = new ArrayList<>();
        while (statement.V()) {
          String packageName = statement.j(packageNameIndex);
          String title = statement.j(titleIndex);
          boolean textIsNull = statement.Q(textIndex);
          byte[] image = null;
          String text = textIsNull ? null : statement.j(textIndex);
          long postTime = statement.G(postTimeIndex);
          if (!statement.Q(imageIndex)) {
            image = statement.y(imageIndex);
          }
          Notification2 item = new Notification2(packageName, title, text, postTime, image);
          // nid and groupCount are set after construction, and groupCount is cast down from long
          // to int.
          item.nid = statement.G(nidIndex);
          item.groupCount = (int) statement.G(groupCountIndex);
          result.add(item);
        }
      } finally {
        statement.close();
      }
      return result;
    } catch (Throwable exception) {
      throw sneakyThrow(exception);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
