/*
 * Receives geofence broadcasts, takes a wake lock through BackgroundTaskManager and hands the
 * parsed event plus the task id to a GeofenceEventHandler.
 */
package com.dorbefen.locationmanager.geofencing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.GeofencingEvent;
import com.dorbefen.locationmanager.util.BackgroundTaskManager;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The id is passed on so stopBackgroundTask can release this lock later; the receiver
        // itself never releases it.
        int taskId = BackgroundTaskManager.getInstance().startBackgroundTask(context);
        new GeofenceEventHandler(context, GeofencingEvent.fromIntent(intent), taskId);
    }
}
