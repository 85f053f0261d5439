/*
 * Reads settings from the private SharedPreferences file named TSConfig, and each getter supplies
 * its own default when a key is absent. Every getInstance call wraps a new object over the same
 * file, so instances share their values only through that file.
 */
package com.dorbefen.locationmanager.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorbefen.locationmanager.location.TSLocation;

public class TSConfig {
    private final SharedPreferences preferences;

    private TSConfig(Context context) {
        preferences = context.getSharedPreferences("TSConfig", Context.MODE_PRIVATE);
    }

    public static TSConfig getInstance(Context context) {
        return new TSConfig(context);
    }

    public float getOdometer() { return preferences.getFloat("odometer", 0); }

    public boolean getIsMoving() { return preferences.getBoolean("isMoving", false); }

    public boolean getPersist() { return preferences.getBoolean("persist", true); }

    public int getMaxRecordsToPersist() { return preferences.getInt("maxRecordsToPersist", -1); }

    /**
     * Defaults to -1; PersistenceGate blocks persisting only when this value is exactly 0, so an
     * unset key allows it.
     */
    public int getMaxDaysToPersist() { return preferences.getInt("maxDaysToPersist", -1); }

    public boolean getAutoSync() { return preferences.getBoolean("autoSync", false); }

    public String getParams() { return preferences.getString("params", "{}"); }

    public boolean shouldPersist(TSLocation location) { return getPersist(); }
}
