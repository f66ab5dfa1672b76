/*
 * Follows the same shape as the bookmark task, for Clipboard rows. Kind 0 hands the entity to
 * ClipboardDao's insert adapter, which uses INSERT OR REPLACE on text, cid and copied, and returns
 * h's result. Any other kind uses the delete adapter, which matches on text, and returns Unit.
 */
package app.db;

import app.db.entity.Clipboard;
import kotlin.Unit;

public final class ClipboardWriteTask implements hf.l_2 {
  public final int kind;

  public final ClipboardDao dao;

  public final Clipboard entity;

  public ClipboardWriteTask(ClipboardDao dao, Clipboard entity, int kind) {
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
        return dao.clipboardInsertAdapter.h(connection, entity);
      default:
        if_.g_2.e("_connection", connection);
        dao.clipboardDeleteAdapter.f(connection, entity);
        return Unit.INSTANCE;
    }
  }
}
