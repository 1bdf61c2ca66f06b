// Stand-in for the StartApp SDK's com.startapp.android.publish.adsCommon.StartAppSDK: no ad network here.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }

    /** The app stores the consent itself; there is no SDK to hand it to. */
    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
    }
}
