/*
 * Reports the last detected activity, which is always the string unknown.
 */
package com.dorbefen.locationmanager.service;

public class ActivityRecognitionService {
    public static String getLastActivity() {
        return "unknown";
    }
}
