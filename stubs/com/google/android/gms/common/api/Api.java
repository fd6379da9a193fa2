// Stand-in for Play services (not served): API key.
package com.google.android.gms.common.api;

public class Api<O> {
}
