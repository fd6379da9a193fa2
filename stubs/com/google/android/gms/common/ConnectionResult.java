// Stand-in for Play services (not served): availability codes.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0, SERVICE_MISSING = 1;
}
