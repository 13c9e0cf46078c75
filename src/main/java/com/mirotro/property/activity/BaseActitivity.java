/*
 * Base activity that gives subclasses a per-class log tag, an API-level check and a back handler
 * that finishes the screen.
 */
package com.mirotro.property.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * app 父类
 */
public class BaseActitivity extends AppCompatActivity {

    /**
     * Taken from the runtime class, so each subclass gets its own name.
     */
    public String TAG = this.getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected boolean isCompatible(int apiLevel) {
        return android.os.Build.VERSION.SDK_INT >= apiLevel;
    }

    /**
     * 退出当前界面
     */
    public void back(View view) {
        finish();
    }

}
