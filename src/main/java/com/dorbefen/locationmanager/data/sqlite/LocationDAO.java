/*
 * Stores each location as a JSON text row in the locations table, opening and closing the database
 * on every call through GeofenceDAO.open.
 */
package com.dorbefen.locationmanager.data.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorbefen.locationmanager.location.TSLocation;

public class LocationDAO {
    private final Context context;

    public LocationDAO(Context context) {
        this.context = context;
    }

    public boolean persist(TSLocation location) {
        try (SQLiteDatabase db = GeofenceDAO.open(context)) {
            // The id column is left out so SQLite assigns the next rowid.
            db.execSQL("INSERT INTO locations (json) VALUES (?)", new Object[] {location.toString()});
        }
        return true;
    }
}
