/*
 * One entry of a Specification's values: an id, a label, a value string and an int inquiry, each
 * read and written through a getter and setter.
 */
package com.lanvavio.car8891.view.ui.compare;

public class SpecificationValue {
    private String myId;
    private String label;
    private String value;
    /**
     * Stays 0 until setInquiry is called.
     */
    private int inquiry;

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getInquiry() {
        return inquiry;
    }

    public void setInquiry(int inquiry) {
        this.inquiry = inquiry;
    }
}
