/* Stand-in for the AdTrace SDK's deferred-work interface run against the activity handler. */
package io.adtrace.sdk;

public interface IRunActivityHandler {
    void run(ActivityHandler activityHandler);
}
