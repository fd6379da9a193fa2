// Stand-in for Facebook login (not served): token and profile from the login result.
package com.facebook;

import static com.facebook.FacebookActivity.*;

import android.content.Intent;
import org.json.*;

public class AccessToken {
    String token;
    JSONObject profile = new JSONObject();

    AccessToken(Intent d) {
        token = d.getStringExtra(EXTRA_TOKEN);
        try {
            profile.put("id", d.getStringExtra(EXTRA_USER_ID)).put("name", d.getStringExtra(EXTRA_NAME))
                    .put("email", d.getStringExtra(EXTRA_EMAIL));
        } catch (JSONException e) {
        }
    }
    public String getToken() { return token; }
}
