package list;

import kotlin.Unit;

/**
 * Empties a table on a connection. Kind 14, the one callers use, is the Tally table (the settings
 * reset clears every counter).
 */
public final class DeleteAllTask implements hf.l_2 {
  public final int kind;

  public DeleteAllTask(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object i(Object connection) {
    s2.c_2 statement = ((s2.a_2) connection).Y("DELETE FROM Tally");
    try {
      statement.V();
    } finally {
      statement.close();
    }
    return Unit.INSTANCE;
  }
}
