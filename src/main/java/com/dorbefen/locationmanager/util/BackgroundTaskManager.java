/*
 * Process-wide registry of partial wake locks keyed by task id. startBackgroundTask acquires a
 * lock and returns its id, and stopBackgroundTask releases it, so every start needs a matching
 * stop.
 */
package com.dorbefen.locationmanager.util;

import android.content.Context;
import android.os.PowerManager;

import java.util.HashMap;

public class BackgroundTaskManager {
    private static final BackgroundTaskManager instance = new BackgroundTaskManager();

    private final HashMap<Integer, PowerManager.WakeLock> tasks = new HashMap<>();
    /**
     * Ids are pre-incremented, so the first task gets 1.
     */
    private int lastTaskId;

    public static BackgroundTaskManager getInstance() {
        return instance;
    }

    public int startBackgroundTask(Context context) {
        PowerManager.WakeLock wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "locationmanager:task");
        wakeLock.acquire();
        tasks.put(++lastTaskId, wakeLock);
        return lastTaskId;
    }

    public void stopBackgroundTask(Context context, int taskId) {
        // Unknown or already stopped ids find no lock and are ignored.
        PowerManager.WakeLock wakeLock = tasks.remove(taskId);
        if (wakeLock != null) {
            wakeLock.release();
        }
    }
}
