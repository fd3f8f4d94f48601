/*
 * Stand-in for the AdTrace SDK's install-referrer reader (the Play install-referrer service is not
 * rebuilt): startConnection only counts the connection attempts.
 */
package io.adtrace.sdk;

public class InstallReferrer {
    public int connectionAttempts;

    public void startConnection() {
        connectionAttempts++;
    }
}
