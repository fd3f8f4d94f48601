/* Stand-in for the AdTrace SDK's logger: the one call the app's tasks make. */
package io.adtrace.sdk;

public interface ILogger {
    void verbose(String message, Object... parameters);
}
