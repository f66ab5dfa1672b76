/*
 * Holds one event from a splice schedule command, with every field fixed at construction. It can
 * be built from decoded values or read back from a Parcel. In both cases the component list is
 * wrapped so it cannot be changed through this object.
 */
package app.metadata;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data for a splice schedule event.
 */
public final class SpliceScheduleEvent {

  public final long spliceEventId;
  public final boolean outOfNetwork;
  public final boolean programSplice;
  public final boolean spliceImmediate;
  public final List components;
  public final long utcSpliceTime;
  public final boolean autoReturn;
  public final long breakDuration;
  public final int uniqueProgramId;
  public final int availNum;
  public final int availsExpected;

  public SpliceScheduleEvent(
      long spliceEventId,
      boolean outOfNetwork,
      boolean programSplice,
      boolean spliceImmediate,
      ArrayList components,
      long utcSpliceTime,
      boolean autoReturn,
      long breakDuration,
      int uniqueProgramId,
      int availNum,
      int availsExpected) {
    this.spliceEventId = spliceEventId;
    this.outOfNetwork = outOfNetwork;
    this.programSplice = programSplice;
    this.spliceImmediate = spliceImmediate;
    // unmodifiableList wraps the caller's list without copying it, so later changes to that list
    // still show through components.
    this.components = Collections.unmodifiableList(components);
    this.utcSpliceTime = utcSpliceTime;
    this.autoReturn = autoReturn;
    this.breakDuration = breakDuration;
    this.uniqueProgramId = uniqueProgramId;
    this.availNum = availNum;
    this.availsExpected = availsExpected;
  }

  public SpliceScheduleEvent(Parcel in) {
    // Fields are read in exactly this order, so whatever writes the Parcel must use the same
    // sequence. Booleans are bytes where only 1 means true, so a byte of 2 reads as false.
    spliceEventId = in.readLong();
    outOfNetwork = in.readByte() == 1;
    programSplice = in.readByte() == 1;
    spliceImmediate = in.readByte() == 1;
    // A count of 0 gives an empty component list.
    int componentsSize = in.readInt();
    ArrayList components = new ArrayList<>(componentsSize);
    for (int i = 0; i < componentsSize; i++) {
      components.add(new SpliceComponent(in.readInt(), in.readLong()));
    }
    this.components = Collections.unmodifiableList(components);
    utcSpliceTime = in.readLong();
    autoReturn = in.readByte() == 1;
    breakDuration = in.readLong();
    uniqueProgramId = in.readInt();
    availNum = in.readInt();
    availsExpected = in.readInt();
  }

}
