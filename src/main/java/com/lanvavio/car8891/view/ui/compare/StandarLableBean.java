package com.lanvavio.car8891.view.ui.compare;

/**
 * Plain holder for a label, a status flag and a speedway string, with no logic beyond its
 * accessors.
 */
public final class StandarLableBean {

    private String label;
    /**
     * Boxed Boolean that starts as false but can be set to null through setStatus, so callers that
     * unbox it must allow for that.
     */
    private Boolean status = false;
    private String speedway;

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final Boolean getStatus() {
        return this.status;
    }

    public final void setStatus(Boolean status) {
        this.status = status;
    }

    public final String getSpeedway() {
        return this.speedway;
    }

    public final void setSpeedway(String speedway) {
        this.speedway = speedway;
    }

}
