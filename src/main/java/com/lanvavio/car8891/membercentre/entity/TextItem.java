/*
 * One checkable option. label is shown, value identifies the option in pending selections, and
 * isCheck is the tick state that the equipment and guarantee adapters flip.
 */
package com.lanvavio.car8891.membercentre.entity;

public class TextItem {
    private String label;
    private String name;
    private String value;
    /**
     * isCheck is public, so it can also be set without setCheck.
     */
    public boolean isCheck;

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isCheck() {
        return isCheck;
    }
}
