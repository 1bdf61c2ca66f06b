// Stand-in for the StartApp SDK's com.startapp.android.publish.adsCommon.StartAppAd: shows no ad.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public static void showAd(Context context) {
    }
}
