/* Stand-in for the AdTrace SDK's log levels: only the level the app uses. */
package io.adtrace.sdk;

public enum LogLevel {
    WARN
}
