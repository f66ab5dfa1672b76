package k2;

import s2.a_2;
import s2.c_2;

/**
 * Base of the generated entity adapters: c() gives the INSERT, DELETE or UPDATE text and b() binds
 * one entity's values to it.
 */
public abstract class d_2 {

  public abstract void b(c_2 statement, Object entity);

  public abstract String c();

  public final void bind(c_2 statement, Object entity) {
    b(statement, entity);
  }

  // Inserts one entity and returns its row id.
  public final long h(a_2 connection, Object entity) {
    c_2 statement = connection.Y(c());
    try {
      b(statement, entity);
      statement.V();
      return statement.lastInsertId;
    } finally {
      statement.close();
    }
  }

  public final long insertAndReturnId(a_2 connection, Object entity) {
    return h(connection, entity);
  }

  // Inserts every entity of the list with one statement.
  public final void insert(a_2 connection, Iterable<?> entities) {
    if (entities == null) {
      return;
    }
    c_2 statement = connection.Y(c());
    try {
      for (Object entity : entities) {
        if (entity != null) {
          b(statement, entity);
          statement.V();
          statement.reset();
        }
      }
    } finally {
      statement.close();
    }
  }

  // Deletes or updates one entity and returns the number of rows changed.
  public final int f(a_2 connection, Object entity) {
    if (entity == null) {
      return 0;
    }
    c_2 statement = connection.Y(c());
    try {
      b(statement, entity);
      statement.V();
      return statement.changes;
    } finally {
      statement.close();
    }
  }
}
