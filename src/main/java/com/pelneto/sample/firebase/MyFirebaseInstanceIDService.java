/*
 * Started service that does no work: every start stops itself by its start id and asks not to be
 * restarted, and binding is refused by returning null.
 */
package com.pelneto.sample.firebase;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Would register this device's messaging token with the server when the token changes. This build
 * has no Firebase instance ids (only stand-ins), so there is no token to send: a start just ends.
 * Only MainActivityFresco.setupNotification starts it, and nothing calls that.
 */
public class MyFirebaseInstanceIDService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // stopSelf with the start id stops the service only if this is the latest start, so a
        // newer pending start is not cut short.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
