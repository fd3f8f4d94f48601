/*
 * Stand-in for the AdTrace SDK's purchase-verification queue (the verification service is not
 * rebuilt): d, its send-next step, only counts how often it ran.
 */
package io.adtrace.sdk;

public class PurchaseVerificationHandler {
    public int sendNextCalls;

    public static void d(PurchaseVerificationHandler handler) {
        handler.sendNextCalls++;
    }
}
