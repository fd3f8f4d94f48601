/* Stand-in for the AdTrace SDK's attribution record: the fields the app reads. */
package io.adtrace.sdk;

public class AdTraceAttribution {
    public String adid;
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
}
