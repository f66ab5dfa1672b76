/*
 * Holds the database together with the Notification insert adapter (insert kind 3) and delete
 * adapter (delete kind 2, matched on nid) that NotificationWriteTask uses.
 */
package app.db;

public final class NotificationDao {

  public final EntityInsertAdapter notificationInsertAdapter;

  public final k2.f0_2 database;

  public final EntityDeleteAdapter notificationDeleteAdapter;

  public NotificationDao(k2.f0_2 database) {
    this.database = database;
    this.notificationInsertAdapter = new EntityInsertAdapter(3);
    this.notificationDeleteAdapter = new EntityDeleteAdapter(2);
  }
}
