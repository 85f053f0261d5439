/*
 * Immutable bundle of a context, a location and a params string, all exposed as public final
 * fields.
 */
package com.dorbefen.locationmanager.event;

import android.content.Context;

import com.dorbefen.locationmanager.location.TSLocation;

public class PersistEvent {
    public final Context context;
    public final TSLocation location;
    public final String params;

    public PersistEvent(Context context, TSLocation location, String params) {
        this.context  = context;
        this.location = location;
        this.params   = params;
    }
}
