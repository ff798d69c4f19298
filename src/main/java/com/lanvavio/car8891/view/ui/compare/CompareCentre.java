/*
 * Plain data holder for one comparison row: a label, a title label, a color string and two string
 * lists, values and sortValues.
 */
package com.lanvavio.car8891.view.ui.compare;

import java.util.List;

public class CompareCentre {
    private String label;
    private String titleLabel;
    private String color;
    private List<String> values;
    private List<String> sortValues;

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

    public void setColor(String color) {
        this.color = color;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        // The list passed in is stored as is, not copied, so later changes by the caller show
        // through getValues.
        this.values = values;
    }

    public List<String> getSortValues() {
        return sortValues;
    }

    public void setSortValues(List<String> sortValues) {
        this.sortValues = sortValues;
    }
}
