/*
 * Shared SLF4J logger plus string helpers that shape log text: a header with a leading newline, an
 * indented row, and WARN or ERROR prefixes.
 */
package com.dorbefen.locationmanager.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TSLog {
    public static final Logger logger = LoggerFactory.getLogger(TSLog.class);

    public static String header(String title) { return "\n=== " + title + "\n"; }

    public static String boxRow(String text) { return "  " + text + "\n"; }

    public static String warn(String text) { return "WARN " + text; }

    public static String error(String text) { return "ERROR " + text; }
}
