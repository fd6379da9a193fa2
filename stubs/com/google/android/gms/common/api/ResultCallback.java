// Stand-in for Play services (not served): result callback.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
