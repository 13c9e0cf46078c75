// Stand-in for Huawei HMS's PushReceiver (com.huawei.hms.support.api.push): push broadcasts -> callbacks.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Turns the push service's broadcasts into calls: ACTION_TOKEN -> onToken, ACTION_PUSH_MSG ->
 * onPushMsg, ACTION_EVENT -> onEvent, ACTION_PUSH_STATE -> onPushState. Each call gets the
 * intent's extras as its Bundle. The subclass is declared in the manifest with these actions.
 */
public abstract class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_PUSH_MSG = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_EVENT = "com.huawei.intent.action.PUSH";
    public static final String ACTION_PUSH_STATE = "com.huawei.intent.action.PUSH_STATE";
    /** String: the token (ACTION_TOKEN). */
    public static final String EXTRA_TOKEN = "device_token";
    /** byte[]: the pass-through message (ACTION_PUSH_MSG). */
    public static final String EXTRA_MSG = "msg_data";
    /** String: an Event name (ACTION_EVENT). */
    public static final String EXTRA_EVENT = "event_type";
    /** boolean: whether the push connection is up (ACTION_PUSH_STATE). */
    public static final String EXTRA_STATE = "push_state";

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String action = intent.getAction();
        if (ACTION_TOKEN.equals(action)) {
            onToken(context, extras.getString(EXTRA_TOKEN), extras);
        } else if (ACTION_PUSH_MSG.equals(action)) {
            onPushMsg(context, extras.getByteArray(EXTRA_MSG), extras);
        } else if (ACTION_EVENT.equals(action)) {
            onEvent(context, Event.valueOf(extras.getString(EXTRA_EVENT)), extras);
        } else if (ACTION_PUSH_STATE.equals(action)) {
            onPushState(context, extras.getBoolean(EXTRA_STATE));
        }
    }

    public abstract void onToken(Context context, String token, Bundle extras);

    /** Returns whether the message was handled. */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    /** Nothing to do by default. */
    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean state) {
    }
}
