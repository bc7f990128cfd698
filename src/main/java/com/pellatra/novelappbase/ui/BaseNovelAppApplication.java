/*
 * Keeps the running Application and an app-wide SharedPreferences in static fields, both set
 * during onCreate, so other code can reach a context and preferences afterwards.
 */
package com.pellatra.novelappbase.ui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import storage.PreferencesHelper;

public class BaseNovelAppApplication extends Application {
    public static BaseNovelAppApplication instance;

    public static BaseNovelAppApplication getInstance() {
        return BaseNovelAppApplication.instance;
    }

    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs() {
        return prefs;
    }

    public static Context getAppContext() {
        return BaseNovelAppApplication.getInstance();
    }

    public final void initPrefs() {
        BaseNovelAppApplication.prefs = PreferencesHelper.getPreferences("app");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Before this runs, getInstance and getAppContext return null, and getPrefs stays null
        // until initPrefs below.
        BaseNovelAppApplication.instance = this;
        initPrefs();
    }
}
