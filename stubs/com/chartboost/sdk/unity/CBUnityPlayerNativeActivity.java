// Stand-in for Chartboost's Unity activity, which in the game runs Unity's player: here a plain Activity.
package com.chartboost.sdk.unity;

import android.app.Activity;

public class CBUnityPlayerNativeActivity extends Activity {
}
