/*
 * Wraps the system LocationManager; getCurrentLocationProvider asks for the best provider under
 * empty Criteria and passes true so only enabled providers are considered.
 */
package com.dorbefen.locationmanager.location;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationManager;

public class TSLocationManager {
    private final LocationManager locationManager;

    private TSLocationManager(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static TSLocationManager getInstance(Context context) {
        return new TSLocationManager(context);
    }

    public String getCurrentLocationProvider() {
        return locationManager.getBestProvider(new Criteria(), true);
    }
}
