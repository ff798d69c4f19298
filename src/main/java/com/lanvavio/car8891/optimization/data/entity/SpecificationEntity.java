/*
 * Describes one specification entry: a label, an IChoice, a two-dimensional options table,
 * necessary and canEdit flags, and a postKey. The booleans default to false, so a new entry counts
 * as not necessary and not editable until they are set.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class SpecificationEntity {
    private String label;
    private IChoice choice;
    /**
     * The table is stored and returned by reference. Its rows may differ in length, and nothing
     * here checks its shape or content.
     */
    private String[][] options;
    private boolean necessary;
    private boolean canEdit;
    private String postKey;

    public boolean isNecessary() {
        return necessary;
    }

    public void setNecessary(boolean necessary) {
        this.necessary = necessary;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public IChoice getChoice() {
        return choice;
    }

    public void setChoice(IChoice choice) {
        this.choice = choice;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public String[][] getOptions() {
        return options;
    }

    public void setOptions(String[][] options) {
        this.options = options;
    }

    public String getPostKey() {
        return postKey;
    }

    public void setPostKey(String postKey) {
        this.postKey = postKey;
    }
}
