// Stand-in for AppsFlyer (not served): event names.
package com.appsflyer;

public interface AFInAppEventType {
    String PURCHASE = "af_purchase";
}
