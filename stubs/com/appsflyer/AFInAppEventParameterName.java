// Stand-in for AppsFlyer (not served): event parameter names.
package com.appsflyer;

public interface AFInAppEventParameterName {
    String REVENUE = "af_revenue", CURRENCY = "af_currency", CONTENT_ID = "af_content_id";
}
