/*
 * Empty model type used as the element type of sync result lists.
 */
package com.dorbefen.locationmanager.data;

public class LocationModel {
}
