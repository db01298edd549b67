package com.bradetra.inframesphotoeditor.utils;

import android.app.Application;

import d.a.b.o;
import d.a.b.p;

/**
 * The application: holds the one request queue and the app-open ad manager.
 */
public class AppController extends Application {
    public static AppController instance;
    public p requestQueue;
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        requestQueue = new p();
        appOpenManager = new AppOpenManager(this);
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(o<T> request) {
        requestQueue.a(request);
    }
}
