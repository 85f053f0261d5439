/*
 * Value holder for a geofence, identified only by its identifier string.
 */
package com.dorbefen.locationmanager.geofence;

public class TSGeofence {
    public final String identifier;

    public TSGeofence(String identifier) {
        this.identifier = identifier;
    }
}
