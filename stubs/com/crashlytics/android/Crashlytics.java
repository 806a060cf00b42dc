// Stand-in for Crashlytics (the crash-report service): starting it sends no reports.
package com.crashlytics.android;

import android.content.Context;

public class Crashlytics {
    public static void start(Context context) {
    }
}
