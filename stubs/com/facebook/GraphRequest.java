// Stand-in for Facebook Graph (not served): "me" answers the profile the token carries.
package com.facebook;

import android.os.*;
import org.json.JSONObject;

public class GraphRequest {
    Runnable call;

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        GraphRequest r = new GraphRequest();
        r.call = () -> callback.onCompleted(token.profile, new GraphResponse());
        return r;
    }
    public void setParameters(Bundle parameters) { }
    public void executeAsync() { new Handler(Looper.getMainLooper()).post(call); }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
