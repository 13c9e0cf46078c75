/*
 * Writes a debug log line for each lifecycle event of the owner it is registered with, keeping no
 * state besides the log tag. Each method is bound to one event by its @OnLifecycleEvent
 * annotation, and onAny is bound to ON_ANY, so it runs in addition to the matching handler for
 * every event.
 */
package com.mirotro.property.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.util.Log;

/**
 *     LifecycleObserver 观察者 用于监听app的生命周期的变化
 */

public class MyLifecycleObserver implements LifecycleObserver {
    private  final  static String TAG = "MyLifecycleObserver";


    //--App启动时
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        Log.d(TAG, "onCreate called  当app变成前台进程时监听,此方法一次app进入退出只会调用一次");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d(TAG, "onStart called");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Log.d(TAG, "onResume called");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Log.d(TAG, "onPause called");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        Log.d(TAG, "onStop called---------------当app变成后台进程或者退出调用,此方法一次app进入退出只会调用一次");
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Log.d(TAG, "onDestroy called");
    }
    //all event will be received
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onAny(){
        Log.d(TAG, "onCreate | onStart | onResume | onPause | onStop | onDestroy called");
    }
}
