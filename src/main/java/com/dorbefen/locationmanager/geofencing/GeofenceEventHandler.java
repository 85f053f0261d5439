/*
 * Turns one Play Services geofencing event into app events and stored records, then ends a
 * background task. Construction handles the event at once: the transition picks a message and
 * event name, the triggering geofences are logged, and the triggering location gains extras from
 * config and a sticky broadcast. One TSLocation is posted on the default EventBus. Then each
 * triggering geofence found in GeofenceDAO yields a GeofenceEvent, whose location is persisted
 * before the event is posted. Persistence then schedules stopBackgroundTask for taskId on the main
 * looper, directly or from a sync callback.
 */
package com.dorbefen.locationmanager.geofencing;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.dorbefen.locationmanager.adapter.BackgroundGeolocation;
import com.dorbefen.locationmanager.adapter.TSConfig;
import com.dorbefen.locationmanager.adapter.callback.TSSyncCallback;
import com.dorbefen.locationmanager.persistence.PersistenceGate;
import com.dorbefen.locationmanager.data.LocationModel;
import com.dorbefen.locationmanager.data.sqlite.GeofenceDAO;
import com.dorbefen.locationmanager.event.GeofenceEvent;
import com.dorbefen.locationmanager.event.PersistEvent;
import com.dorbefen.locationmanager.geofence.TSGeofence;
import com.dorbefen.locationmanager.location.TSLocation;
import com.dorbefen.locationmanager.location.TSLocationManager;
import com.dorbefen.locationmanager.logger.TSLog;
import com.dorbefen.locationmanager.logger.TSMediaPlayer;
import com.dorbefen.locationmanager.service.ActivityRecognitionService;
import com.dorbefen.locationmanager.util.BackgroundTaskManager;
import com.dorbefen.tslocationmanager.Application;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GeofenceEventHandler {
    public static String logTag = Application.decodeString("");

    /**
     * Id of the background task that scheduleStopTask stops; set once by the caller and never
     * changed here.
     */
    private int taskId;
    private Context context;

    /**
     * All handling runs inside the constructor, so both fields must be assigned before
     * handleGeofenceEvent is called.
     */
    public GeofenceEventHandler(Context context, GeofencingEvent event, int taskId) {
        this.taskId  = taskId;
        this.context = context;
        handleGeofenceEvent(event);
    }

    /**
     * Runs the stop on the main looper after delay milliseconds; every caller here passes 1000.
     * One stop is posted per persistLocation call, so several triggering geofences post several
     * stops for the same taskId.
     */
    private void scheduleStopTask(long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                TSLog.logger.debug(logTag + Application.decodeString(""));
                BackgroundTaskManager.getInstance().stopBackgroundTask(context, taskId);
            }
        }, delay);
    }

    /**
     * Reuses the location's own extras bundle when present, otherwise a new one, and sets it back
     * on the location at the end.
     */
    private void attachLocationExtras(Location location) {
        Bundle extras = location.getExtras();
        TSConfig config = TSConfig.getInstance(context);
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString(Application.decodeString(""), Application.decodeString(""));
        // Attach an odometer reading from TSConfig.
        extras.putFloat(Application.decodeString(""), config.getOdometer());
        // Read the sticky broadcast matching the filter, if any.
        Intent stickyIntent = context.registerReceiver(null, new IntentFilter(Application.decodeString("")));
        // registerReceiver with a null receiver only returns the current sticky Intent, which is
        // null if none exists; then no ratio or charging flag is added.
        if (stickyIntent != null) {
            // The float cast comes before the division, so extras of 50 and 100 give 0.5 rather
            // than integer 0; a missing extra defaults to -1.
            float ratio = (float) stickyIntent.getIntExtra(Application.decodeString(""), -1) / stickyIntent.getIntExtra(Application.decodeString(""), -1);
            extras.putFloat(Application.decodeString(""), ratio);
            int status = stickyIntent.getIntExtra(Application.decodeString(""), -1);
            // Both the charging and full status codes give true; any other status, including the
            // -1 default, gives false.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;
            extras.putBoolean(Application.decodeString(""), isCharging);
        }
        location.setExtras(extras);
    }

    private void handleGeofenceEvent(GeofencingEvent geofencingEvent) {
        String msg = "";
        String event = Application.decodeString("");
        int transitionType = geofencingEvent.getGeofenceTransition();
        // A transition type other than enter, exit or dwell matches no case, leaving msg empty and
        // event at its initial value.
        switch(transitionType) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                msg = Application.decodeString("");
                event = Application.decodeString("");
                break;
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                msg = Application.decodeString("");
                event = Application.decodeString("");
                break;
            case Geofence.GEOFENCE_TRANSITION_DWELL:
                msg = Application.decodeString("");
                event = Application.decodeString("");
                break;
        }
        TSMediaPlayer.getInstance().debug(context, msg);
        // Log geofence event.
        StringBuilder log = new StringBuilder();
        log.append(TSLog.header(Application.decodeString("") + event));
        // Each triggering geofence adds one row showing its request id.
        for (Geofence geofence : geofencingEvent.getTriggeringGeofences()) {
            log.append(TSLog.boxRow(geofence.getRequestId()));
        }
        log.append(Application.decodeString(""));
        TSLog.logger.info(log.toString());

        // First publish a standard TSLocation EventBus event for the triggering location.
        Location location = geofencingEvent.getTriggeringLocation();
        attachLocationExtras(location);

        TSConfig config = TSConfig.getInstance(context);
        GeofenceDAO geofenceDAO = GeofenceDAO.getInstance(context);
        TSLocationManager locationManager = TSLocationManager.getInstance(context);

        // Add moving state and odometer to location.
        Bundle extras = location.getExtras();
        // The bundle read above is the one attachLocationExtras set, so these values join the
        // extras already added there.
        extras.putBoolean(Application.decodeString(""), config.getIsMoving());
        extras.putFloat(Application.decodeString(""), config.getOdometer());

        // This location is built with the current location provider; the per-geofence TSLocation
        // below is built without it.
        TSLocation tsLocation = new TSLocation(context, location, ActivityRecognitionService.getLastActivity(), locationManager.getCurrentLocationProvider());
        EventBus.getDefault().post(tsLocation);

        // Next, publish a separate GeofenceEvent for each triggering geofence
        for (Geofence geofence : geofencingEvent.getTriggeringGeofences()) {
            // A geofence missing from the local store is logged and skipped, so it produces no
            // GeofenceEvent and no persistence.
            TSGeofence tsGeofence = geofenceDAO.find(geofence.getRequestId());
            if (tsGeofence == null) {
                TSLog.logger.error(Application.decodeString("") + geofence.getRequestId());
                continue;
            }

            TSLocation _tsLocation = new TSLocation(context, location, ActivityRecognitionService.getLastActivity());
            GeofenceEvent geofenceEvent = new GeofenceEvent(geofencingEvent, tsGeofence, _tsLocation);
            // Persistence starts before the GeofenceEvent is posted.
            persistLocation(geofenceEvent.getLocation());
            EventBus.getDefault().post(geofenceEvent);
        }
    }

    private void persistLocation(TSLocation location) {
        TSConfig config = TSConfig.getInstance(context);
        // A location the config rejects, or a record limit of zero, skips storage but still
        // schedules the task stop.
        if (!config.shouldPersist(location) || config.getMaxRecordsToPersist() == 0) {
            scheduleStopTask(1000);
            return;
        }
        // When anything subscribes to PersistEvent, storage is left to that subscriber, subject to
        // PersistenceGate; the local DAO is used only when there is no subscriber.
        if (EventBus.getDefault().hasSubscriberForEvent(PersistEvent.class)) {
            if (PersistenceGate.getInstance().isPersistAllowed(context)) {
                EventBus.getDefault().post(new PersistEvent(context, location, config.getParams()));
            } else {
                TSLog.logger.warn(TSLog.warn(Application.decodeString("")));
            }
        } else if (config.getMaxDaysToPersist() == 0 || !config.getPersist()) {
            scheduleStopTask(1000);
            return;
        } else {
            // After a successful write with autoSync on, the stop waits for the sync callback,
            // which schedules it on success or failure; the return prevents a second stop below.
            if (BackgroundGeolocation.getLocationDAO(context).persist(location)) {
                if (config.getAutoSync()) {
                    // The sync callbacks stop the background task once the sync completes.
                    BackgroundGeolocation.getInstance(context).sync(new TSSyncCallback() {
                        @Override
                        public void onSuccess(List<LocationModel> list) {
                            scheduleStopTask(1000);
                        }

                        @Override
                        public void onFailure(String error) {
                            scheduleStopTask(1000);
                        }
                    });
                } else {
                    scheduleStopTask(1000);
                }
                return;
            } else {
                TSLog.logger.error(TSLog.error(Application.decodeString("") + location));
            }
        }
        // Reached after the PersistEvent post, the gate warning or a failed write, and each of
        // these still needs the task stopped.
        scheduleStopTask(1000);
    }
}
