package base;

import kotlin.Unit;

/** Kotlin's Unit under the name some block classes use. */
public final class UnitValue {

    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}
