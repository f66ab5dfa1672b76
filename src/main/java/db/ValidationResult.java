package db;

import androidx.room.RoomOpenHelper;

/**
 * The outcome of the schema check, in the argument order of the generated code.
 */
public final class ValidationResult extends RoomOpenHelper.ValidationResult {
  public ValidationResult(String expectedFoundMsg, boolean isValid) {
    super(isValid, expectedFoundMsg);
  }
}
