/*
 * Declares one operation that maps a stack trace to a filtered array.
 */
package stacktrace;

public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] stackTrace);
}
