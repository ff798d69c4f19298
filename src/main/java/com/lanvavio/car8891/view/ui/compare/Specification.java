/*
 * Plain data holder for one specification row: a label and title label, a movie link, a color
 * string, a speedwayStr string and a list of SpecificationValue entries, each field with a getter
 * and setter.
 */
package com.lanvavio.car8891.view.ui.compare;

import java.util.List;

public class Specification {
    private String label;
    private String titleLabel;
    private String movieLink;
    private String color;
    private String speedwayStr;
    private List<SpecificationValue> values;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitleLabel() {
        return titleLabel;
    }

    public void setTitleLabel(String titleLabel) {
        this.titleLabel = titleLabel;
    }

    public String getMovieLink() {
        return movieLink;
    }

    public void setMovieLink(String movieLink) {
        this.movieLink = movieLink;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSpeedwayStr() {
        return speedwayStr;
    }

    public void setSpeedwayStr(String speedwayStr) {
        this.speedwayStr = speedwayStr;
    }

    public List<SpecificationValue> getValues() {
        return values;
    }

    public void setValues(List<SpecificationValue> values) {
        // The given list is stored by reference, not copied, so the caller and this object share
        // it.
        this.values = values;
    }
}
