// Stand-in for Play services (not served): call status.
package com.google.android.gms.common.api;

public class Status {
    String message;

    public Status(String statusMessage) { message = statusMessage; }
    public String getStatusMessage() { return message; }
}
