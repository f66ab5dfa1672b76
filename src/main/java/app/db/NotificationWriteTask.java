/*
 * Runs one Notification2 write on the connection passed to i. Kind 0 hands the entity to the DAO's
 * insert adapter and returns h's result. Any other kind hands it to the delete adapter, which
 * matches on nid, and returns Unit.
 */
package app.db;

import app.db.entity.Notification2;
import kotlin.Unit;

public final class NotificationWriteTask implements hf.l_2 {
  public final int kind;

  public final NotificationDao dao;

  public final Notification2 entity;

  public NotificationWriteTask(NotificationDao dao, Notification2 entity, int kind) {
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
        return dao.notificationInsertAdapter.h(connection, entity);
      default:
        if_.g_2.e("_connection", connection);
        dao.notificationDeleteAdapter.f(connection, entity);
        return Unit.INSTANCE;
    }
  }
}
