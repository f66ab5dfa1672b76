/*
 * Callback that receives one key and its value as two strings.
 */
package app.fragments;

public interface KeyValueListener {
    void onKeyValue(String key, String value);
}
