package app.db.entity;

/**
 * A row of the `Tally` table: one named counter of a tally overlay.
 */
public final class CounterEntry {
  public String name;
  public long tid;
  public long count;
  public int overlayId;

  public CounterEntry(String name) {
    this.name = name;
  }

  public CounterEntry(String name, long tid, long count) {
    this.name = name;
    this.tid = tid;
    this.count = count;
  }

  public CounterEntry(long tid, int overlayId, String name, long count) {
    this(name, tid, count);
    this.overlayId = overlayId;
  }

  // Callers read the key as `id` as well as `tid`; both are the one column.
  public long getId() {
    return tid;
  }
}
