/*
 * Serializable holder of three counters with a tag set to the class's simple name, built on a
 * superclass constructed with 0.
 */
package app.stats;

import com.google.android.gms.internal.measurement.h4_2;

import java.io.Serializable;

public final class StatsState extends h4_2 implements Serializable {
  public int total;
  public int index;
  public int count;

  public StatsState() {
    super(0);
  }

  public final String tag;

  {
    Class<?> clazz = StatsState.class;
    String simpleName = clazz.getSimpleName();
    // The initializer runs after the superclass constructor, so the tag is the literal class name,
    // "StatsState".
    this.tag = simpleName;
  }
}
