package app.db;

/**
 * Kind 1 of both adapters is the Clipboard case, so these two kinds must stay in step with the
 * adapters' switches.
 */
public final class ClipboardDao {

  public final EntityDeleteAdapter clipboardDeleteAdapter;

  public final EntityInsertAdapter clipboardInsertAdapter;

  public final k2.f0_2 database;

  // The database again, under the name the clipboard sync task hands to b4_2.m.
  public final k2.f0_2 executor;

  public ClipboardDao(k2.f0_2 database) {
    this.database = database;
    this.executor = database;
    this.clipboardInsertAdapter = new EntityInsertAdapter(1);
    this.clipboardDeleteAdapter = new EntityDeleteAdapter(1);
  }
}
