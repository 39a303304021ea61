/*
 * Application subclass that initialises the SDK in onCreate, before any activity uses its encoder
 * or decoder.
 */
package com.telronia.demo;

import android.app.Application;

import cn.org.idcode.sdk.init.TelroNiaInitializer;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化SDK
        TelroNiaInitializer.initialize(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
