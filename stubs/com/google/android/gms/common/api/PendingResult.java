// Stand-in for Play services (not served): a ready result, answered on main.
package com.google.android.gms.common.api;

import android.os.*;

public class PendingResult<R> {
    R result;

    public PendingResult(R result) { this.result = result; }
    public void setResultCallback(ResultCallback<R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
