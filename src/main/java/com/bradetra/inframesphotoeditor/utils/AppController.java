/*
 * When created, the Application publishes itself in the static instance, builds the Volley queue
 * that addToRequestQueue feeds, and starts the AppOpenManager. instance and requestQueue stay null
 * until onCreate has run, so callers need it to have finished first.
 */
package com.bradetra.inframesphotoeditor.utils;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one request queue and the app-open ad manager.
 */
public class AppController extends Application {
    public static AppController instance;
    public RequestQueue requestQueue;
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        requestQueue = Volley.newRequestQueue(this);
        appOpenManager = new AppOpenManager(this);
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
