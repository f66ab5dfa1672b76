package content;

import android.content.ContentValues;
import android.net.Uri;

import com.google.android.gms.internal.measurement.a4_2;

/**
 * Writes settings through the preference provider's URIs, builds their ContentValues, and joins
 * the small strings and resources the callers need.
 */
public final class ContentHelper {
  private ContentHelper() {
  }

  // Stores the values under the provider URI (MultiProvider.update).
  public static int update(Uri uri, ContentValues values, String where, String[] selectionArgs) {
    return a4_2.f().getContentResolver().update(uri, values, where, selectionArgs);
  }

  // The provider stores only through update, so a setting written with insert goes the same way.
  public static int insert(Uri uri, ContentValues values, String where, String[] selectionArgs) {
    return update(uri, values, where, selectionArgs);
  }

  // ContentValues from key, value pairs: ("key", k, "value", v).
  public static ContentValues valuesOf(Object... pairs) {
    ContentValues values = new ContentValues();
    for (int i = 0; i + 1 < pairs.length; i += 2) {
      String name = (String) pairs[i];
      Object value = pairs[i + 1];
      if (value == null) {
        values.putNull(name);
      } else if (value instanceof Integer) {
        values.put(name, (Integer) value);
      } else if (value instanceof Long) {
        values.put(name, (Long) value);
      } else if (value instanceof Boolean) {
        values.put(name, (Boolean) value);
      } else if (value instanceof Float) {
        values.put(name, (Float) value);
      } else if (value instanceof Double) {
        values.put(name, (Double) value);
      } else if (value instanceof byte[]) {
        values.put(name, (byte[]) value);
      } else {
        values.put(name, value.toString());
      }
    }
    return values;
  }

  public static ContentValues contentValuesOf(Object... pairs) {
    return valuesOf(pairs);
  }

  public static ContentValues pairValues(Object... pairs) {
    return valuesOf(pairs);
  }

  public static ContentValues valuesWithKey(String name, Object value) {
    return valuesOf(name, value);
  }

  public static ContentValues keyValues(String name, Object value) {
    return valuesOf(name, value);
  }

  public static ContentValues singleValue(String name, Object value) {
    return valuesOf(name, value);
  }

  public static String concat(Object... parts) {
    StringBuilder builder = new StringBuilder();
    for (Object part : parts) {
      builder.append(part);
    }
    return builder.toString();
  }

  public static String join(Object... parts) {
    return concat(parts);
  }

  public static String joinWith(Object... parts) {
    return concat(parts);
  }

  public static String appendSuffix(String text, String suffix) {
    return text + suffix;
  }

  // The app's string resource.
  public static String f(int resId) {
    return a4_2.f().getString(resId);
  }

  // The string resource; what names the call in the message if it is missing.
  public static String g(int resId, String what) {
    String text = a4_2.f().getString(resId);
    if (text == null) {
      throw new NullPointerException(what);
    }
    return text;
  }

  public static String getString(int resId, String what) {
    return g(resId, what);
  }
}
