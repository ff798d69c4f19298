/*
 * Tells an implementer whether the QR code may be shown.
 */
package com.lanvavio.car8891.optimization.festival;

interface QRCodeVisibility {
    void show(boolean isShow);
}
