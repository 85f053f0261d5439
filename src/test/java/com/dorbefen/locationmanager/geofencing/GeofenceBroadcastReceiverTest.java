/*
 * Robolectric test of the geofence receiver. It seeds one known geofence, broadcasts an enter
 * event for a known and an unknown id twice, and checks the stored rows and the wake lock state.
 */
package com.dorbefen.locationmanager.geofencing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.Geofence;
import com.dorbefen.locationmanager.data.sqlite.GeofenceDAO;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class GeofenceBroadcastReceiverTest {
    @Test
    public void storesLocationOfKnownGeofenceAndReleasesWakeLock() {
        Context context = RuntimeEnvironment.getApplication();
        // Called only so GeofenceDAO.open creates the tables before the raw insert below.
        GeofenceDAO.getInstance(context).find("home");
        SQLiteDatabase db = context.openOrCreateDatabase("locationmanager.db", Context.MODE_PRIVATE, null);
        db.execSQL("INSERT INTO geofences VALUES ('home')");

        ArrayList<byte[]> geofences = new ArrayList<>();
        for (String id : new String[] {"home", "unknown"}) {
            Parcel parcel = Parcel.obtain();
            ((Parcelable) new Geofence.Builder().setRequestId(id).setCircularRegion(52.5, 13.4, 100)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build()).writeToParcel(parcel, 0);
            // Each geofence is written to a Parcel and marshalled to bytes, the form placed under
            // the geofence list extra.
            geofences.add(parcel.marshall());
        }
        String extra = "com.google.android.location.intent.extra.";
        // With only home known, the first run with maxRecordsToPersist -1 expects one stored row;
        // the second run with 0 must add none, since the count stays at 1.
        for (int max : new int[] {-1, 0}) {
            context.getSharedPreferences("TSConfig", 0).edit().putInt("maxRecordsToPersist", max).commit();
            context.sendBroadcast(new Intent(context, GeofenceBroadcastReceiver.class)
                    .putExtra(extra + "transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                    .putExtra(extra + "geofence_list", geofences)
                    .putExtra(extra + "triggering_location", new Location("gps")));
            // Idling the main looper delivers the broadcast before the assertions run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(1, db.rawQuery("SELECT * FROM locations", null).getCount());
            // Each broadcast must end with the receiver's wake lock released.
            assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        }
    }
}
