/*
 * Carries a QR code image address and its effective time. effectiveTime is a boxed Integer, so it
 * can be null, and unboxing it without a check throws NullPointerException.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class QRCodeEntity {
    private Integer effectiveTime;
    private String qrCodeUrl;

    public Integer getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(Integer effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }
}
