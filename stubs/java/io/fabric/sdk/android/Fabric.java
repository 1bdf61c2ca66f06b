// Stand-in for Fabric's io.fabric.sdk.android.Fabric: no crash reporting service here, nothing starts.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Kit... kits) {
    }
}
