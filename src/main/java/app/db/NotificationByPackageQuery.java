/*
 * For one package name, kind 0 reads that package's Notification rows into an ArrayList of
 * Notification2, highest nid first with postTime breaking ties. Any other kind deletes those rows
 * and returns Unit. Each branch prepares its SQL on the connection passed to i, passes the package
 * name as the only placeholder and closes the statement in finally. Any Throwable is rethrown
 * unchanged through sneakyThrow.
 */
package app.db;

import app.db.entity.Notification2;
import java.util.ArrayList;
import kotlin.Unit;

public final class NotificationByPackageQuery implements hf.l_2 {
  public final int kind;

  public final String packageName;

  public NotificationByPackageQuery(String packageName, int kind) {
    this.kind = kind;
    this.packageName = packageName;
  }

  @Override
  public final Object i(Object var) {
    try {
      switch (this.kind) {
        case 0: {
          String packageName = this.packageName;
          s2.a_2 connection = (s2.a_2) var;
          if_.g_2.e("_connection", connection);
          s2.c_2 statement = connection.Y("SELECT * FROM Notification WHERE packageName = ? ORDER BY nid DESC, postTime DESC");
          ArrayList<Notification2> result;
          try {
            statement.H(1, packageName);
            // Column positions are looked up by name once, before the loop, so the column order of
            // SELECT * does not matter.
            int packageNameIndex = eg.b_2.p(statement, "packageName");
            int titleIndex = eg.b_2.p(statement, "title");
            int textIndex = eg.b_2.p(statement, "text");
            int postTimeIndex = eg.b_2.p(statement, "postTime");
            int imageIndex = eg.b_2.p(statement, "image");
            int nidIndex = eg.b_2.p(statement, "nid");
            int groupCountIndex = eg.b_2.p(statement, "groupCount");
            result = new ArrayList<>();
            while (statement.V()) {
              String itemPackageName = statement.j(packageNameIndex);
              String title = statement.j(titleIndex);
              // text and image may be NULL. Q is checked first, and a null column stays a Java
              // null instead of being read through j or y.
              boolean textIsNull = statement.Q(textIndex);
              byte[] image = null;
              String text = textIsNull ? null : statement.j(textIndex);
              long postTime = statement.G(postTimeIndex);
              if (!statement.Q(imageIndex)) {
                image = statement.y(imageIndex);
              }
              // The constructor takes five values, so nid and groupCount are set on the object
              // afterwards.
              Notification2 item = new Notification2(itemPackageName, title, text, postTime, image);
              item.nid = statement.G(nidIndex);
              // groupCount is narrowed from long to int, so a stored 4294967297 (2^32 + 1) would
              // come back as 1.
              item.groupCount = (int) statement.G(groupCountIndex);
              result.add(item);
            }
          } finally {
            statement.close();
          }
          // When no rows match, the result is an empty list, not null.
          return result;
        }
        default: {
          String packageName = this.packageName;
          s2.a_2 connection = (s2.a_2) var;
          if_.g_2.e("_connection", connection);
          s2.c_2 statement = connection.Y("DELETE FROM Notification WHERE packageName = ?");
          try {
            statement.H(1, packageName);
            statement.V();
          } finally {
            statement.close();
          }
          return Unit.INSTANCE;
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
