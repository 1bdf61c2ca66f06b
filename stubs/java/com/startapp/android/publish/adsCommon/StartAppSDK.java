// Stand-in for the StartApp SDK's com.startapp.android.publish.adsCommon.StartAppSDK: no ad network here.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }

    /**
     * The app stores only the flag that its consent dialog was shown, and hands the choice itself
     * to this call. This stand-in keeps nothing: there is no ad network to hand it on to.
     */
    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
    }
}
