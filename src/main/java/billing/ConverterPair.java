/*
 * Groups a target class with a Deserializer in final fields that only the constructor sets.
 */
package billing;

import codec.Deserializer;

public final class ConverterPair {

    public final Class targetClass;
    public final Deserializer deserializer;

    public ConverterPair(Class targetClass, Deserializer deserializer) {
        this.targetClass = targetClass;
        this.deserializer = deserializer;
    }

}
