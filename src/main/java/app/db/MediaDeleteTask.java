/*
 * Deletes the Media rows whose mid equals the value given at construction, using the connection
 * passed to i, and returns Unit.
 */
package app.db;

import kotlin.Unit;

public final class MediaDeleteTask implements hf.l_2 {
  public final long mid;

  public MediaDeleteTask(long mid) {
    this.mid = mid;
  }

  @Override
  public final Object i(Object var) {
    try {
      long mid = this.mid;
      s2.a_2 connection = (s2.a_2) var;
      if_.g_2.e("_connection", connection);
      s2.c_2 statement = connection.Y("DELETE FROM Media WHERE mid = ?");
      try {
        statement.e(1, mid);
        statement.V();
      } finally {
        // Closing in finally releases the statement even when the step throws.
        statement.close();
      }
      return Unit.INSTANCE;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Through erasure the cast to T is never checked, so the original object is rethrown. At the
   * call site T is taken as RuntimeException, which lets a checked exception leave i undeclared.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
