// Stand-in for Fabric's io.fabric.sdk.android.Kit: a Fabric component (Crashlytics here).
package io.fabric.sdk.android;

public abstract class Kit {
}
