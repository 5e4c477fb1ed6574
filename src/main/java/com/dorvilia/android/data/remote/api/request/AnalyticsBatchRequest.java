/*
 * Pairs an authorization string with an AnalyticsEvents payload; both are set once in the
 * constructor, and there are no setters.
 */
package com.dorvilia.android.data.remote.api.request;

public class AnalyticsBatchRequest {
    private String authorization;
    private AnalyticsEvents analyticsEvents;

    public AnalyticsBatchRequest(String authorization, AnalyticsEvents analyticsEvents) {
        this.authorization = authorization;
        this.analyticsEvents = analyticsEvents;
    }

    public String getAuthorization() {
        return authorization;
    }

    public AnalyticsEvents getAnalyticsEvents() {
        return analyticsEvents;
    }
}
