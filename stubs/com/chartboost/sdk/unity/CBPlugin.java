// Stand-in for Chartboost's Unity plugin (the ad service): attaching to the activity shows no ads.
package com.chartboost.sdk.unity;

import android.app.Activity;

public class CBPlugin {
    public static void onCreate(Activity activity) {
    }
}
