// Stand-in for Play services (not served): available when com.google.android.gms is installed.
package com.google.android.gms.common;

public class GoogleApiAvailability {
    public static GoogleApiAvailability getInstance() { return new GoogleApiAvailability(); }
    public int isGooglePlayServicesAvailable(android.content.Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return ConnectionResult.SUCCESS;
        } catch (Exception e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
