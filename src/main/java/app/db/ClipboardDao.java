package app.db;

/**
 * Kind 1 of both adapters is the Clipboard case, so these two kinds must stay in step with the
 * adapters' switches.
 */
public final class ClipboardDao {

  public final EntityDeleteAdapter clipboardDeleteAdapter;

  public final EntityInsertAdapter clipboardInsertAdapter;

  public final k2.f0_2 database;

  public ClipboardDao(k2.f0_2 database) {
    this.database = database;
    this.clipboardInsertAdapter = new EntityInsertAdapter(1);
    this.clipboardDeleteAdapter = new EntityDeleteAdapter(1);
  }
}
