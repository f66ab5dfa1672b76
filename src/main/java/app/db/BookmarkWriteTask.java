/*
 * Runs one Bookmark write on the connection passed to i. Kind 0 passes the entity to the DAO's
 * insert adapter and returns what h returns. Every other kind passes it to the delete adapter,
 * whose c() SQL matches on bid, and returns Unit.
 */
package app.db;

import app.db.entity.Bookmark;
import kotlin.Unit;

public final class BookmarkWriteTask implements hf.l_2 {
  public final int kind;

  public final BookmarkDao dao;

  public final Bookmark entity;

  public BookmarkWriteTask(BookmarkDao dao, Bookmark entity, int kind) {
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
        return dao.bookmarkInsertAdapter.h(connection, entity);
      default:
        if_.g_2.e("_connection", connection);
        dao.bookmarkDeleteAdapter.f(connection, entity);
        return Unit.INSTANCE;
    }
  }
}
