/*
 * Extends the Chartboost Unity native activity; after the base onCreate it registers with the
 * Chartboost plugin and starts Crashlytics crash reporting.
 */
package com.telravia.dressup.filmstars;

import android.os.Bundle;

import com.chartboost.sdk.unity.CBPlugin;
import com.chartboost.sdk.unity.CBUnityPlayerNativeActivity;
import com.crashlytics.android.Crashlytics;

public class UnityPlayerNativeActivity extends CBUnityPlayerNativeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CBPlugin.onCreate(this);
        Crashlytics.start(this);
    }
}
