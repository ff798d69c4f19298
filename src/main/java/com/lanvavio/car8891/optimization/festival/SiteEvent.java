/*
 * Holds the scanned URL that QRScanActivity posts as a sticky event.
 */
package com.lanvavio.car8891.optimization.festival;

public class SiteEvent {
    public String url;
}
