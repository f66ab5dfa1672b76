/*
 * Passes both objects straight to the superclass constructor and adds no behaviour.
 */
package app.loader;

import androidx.appcompat.app.e0_2;

public final class ObjectPairHolder extends e0_2 {

  public ObjectPairHolder(Object obj1, Object obj2) {
    super(obj1, obj2);
  }
}
