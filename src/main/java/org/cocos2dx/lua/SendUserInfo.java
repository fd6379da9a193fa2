package org.cocos2dx.lua;

import android.util.Log;

import com.talvanix.ykit.YKit;
import com.talvanix.ykit.data.PaymentInfo;

import org.json.JSONException;
import org.json.JSONObject;

class SendUserInfo implements IHandler {
    @Override
    public String handle(final AppInterface app, String fun, final String arg, String key) throws Exception {
        // The work is posted to the UI thread, so this method returns before the JSON is parsed.
        app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json_obj = new JSONObject(arg);
                    Log.e("json_obj==", json_obj.toString());

                    // A missing key throws JSONException, which skips the later lookups and is
                    // only printed; without server_id or role_id the payment info is left as it was.
                    YKit.get().setPaymentInfo(new PaymentInfo(json_obj.getString("server_id"), json_obj.getString("role_id")));
                    json_obj.getString("sub_type").equals("1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return "";
    }
}
