package common;

import java.util.Collections;
import java.util.List;

/**
 * The shared empty list the generated database code hands out where a DAO needs no converters.
 */
public final class EmptyValue {
  public static final List INSTANCE = Collections.emptyList();

  private EmptyValue() {
  }
}
