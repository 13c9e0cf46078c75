// Stand-in for Huawei HMS's HuaweiApiClient (com.huawei.hms.api): connection to the push service.
package com.huawei.hms.api;

import android.content.Context;

/** The stand-in push service runs in the app itself, so connecting always succeeds at once. */
public class HuaweiApiClient {
    /** Result code of a successful connect(). */
    public static final int SUCCESS = 0;

    private final Context context;
    private boolean connected;

    public HuaweiApiClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public int connect() {
        connected = true;
        return SUCCESS;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public Context getContext() {
        return context;
    }
}
