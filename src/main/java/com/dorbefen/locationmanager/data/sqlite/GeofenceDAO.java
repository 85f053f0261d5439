/*
 * Looks up geofence identifiers in a shared SQLite file. The static open creates the file and both
 * tables on demand and is also used by LocationDAO, so either class can be used first.
 */
package com.dorbefen.locationmanager.data.sqlite;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dorbefen.locationmanager.geofence.TSGeofence;

public class GeofenceDAO {
    private final Context context;

    private GeofenceDAO(Context context) {
        this.context = context;
    }

    public static GeofenceDAO getInstance(Context context) {
        return new GeofenceDAO(context);
    }

    /**
     * Each caller owns the returned handle and closes it; CREATE TABLE IF NOT EXISTS makes
     * repeated opens harmless.
     */
    static SQLiteDatabase open(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase("locationmanager.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS locations (id INTEGER PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS geofences (identifier TEXT PRIMARY KEY)");
        return db;
    }

    public TSGeofence find(String identifier) {
        try (SQLiteDatabase db = open(context)) {
            // Returns a new TSGeofence when any row matches, else null.
            return DatabaseUtils.queryNumEntries(db, "geofences", "identifier = ?", new String[] {identifier}) > 0 ? new TSGeofence(identifier) : null;
        }
    }
}
