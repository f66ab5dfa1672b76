/*
 * Groups a key class, a value class and a Converter in final fields that only the constructor
 * sets.
 */
package billing;

import codec.Converter;

public final class ConverterEntry {

    public final Class keyClass;
    public final Class valueClass;
    public final Converter converter;

    public ConverterEntry(Class k, Class v, Converter converter) {
        this.keyClass = k;
        this.valueClass = v;
        this.converter = converter;
    }

}
