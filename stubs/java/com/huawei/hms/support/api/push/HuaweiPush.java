// Stand-in for Huawei HMS's push API (com.huawei.hms.support.api.push): token requests.
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.hms.api.HuaweiApiClient;

import java.util.UUID;

public class HuaweiPush {
    private static final String PREFS = "hms_push_stub";

    /**
     * Asks for this app's push token through a connected client. The token (made once, then kept in
     * the stand-in's own preferences) arrives as a PushReceiver.ACTION_TOKEN broadcast to the app,
     * i.e. in PushReceiver.onToken. Returns false, sending nothing, when the client is not connected.
     */
    public static boolean getToken(HuaweiApiClient client) {
        if (!client.isConnected()) {
            return false;
        }
        Context context = client.getContext();
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).apply();
        }
        context.sendBroadcast(new Intent(PushReceiver.ACTION_TOKEN)
                .setPackage(context.getPackageName())
                .putExtra(PushReceiver.EXTRA_TOKEN, token));
        return true;
    }
}
