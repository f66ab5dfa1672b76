/*
 * Runs one CounterEntry write on the connection passed to i. Kind 0 passes the entry to the DAO's
 * insert adapter and returns h's result. Any other kind passes it to tallyDeleteAdapter, whose c()
 * SQL deletes by tid, and returns Unit.
 */
package app.db;

import app.db.entity.CounterEntry;
import kotlin.Unit;

public final class TallyWriteTask implements hf.l_2 {
  public final TallyDao dao;
  public final CounterEntry entity;
  public final int kind;

  public TallyWriteTask(TallyDao dao, CounterEntry entity, int kind) {
    this.kind = kind;
    this.dao = dao;
    this.entity = entity;
  }

  @Override
  public final Object i(Object var) {
    s2.a_2 connection = (s2.a_2) var;
    switch (this.kind) {
      case 0:
        if_.g_2.e("_connection", connection);
        return dao.tallyInsertAdapter.h(connection, entity);
      default:
        if_.g_2.e("_connection", connection);
        dao.tallyDeleteAdapter.f(connection, entity);
        return Unit.INSTANCE;
    }
  }
}
