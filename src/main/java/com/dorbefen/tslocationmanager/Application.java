/*
 * decodeString hands back the same string it is given, with no transformation.
 */
package com.dorbefen.tslocationmanager;

public class Application {
    public static String decodeString(String string) {
        return string;
    }
}
