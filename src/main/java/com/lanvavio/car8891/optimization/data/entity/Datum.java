/*
 * Models one named field entry that carries a label and a list of organization entries. Gson fills
 * it from the keys named in the annotations.
 */
package com.lanvavio.car8891.optimization.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datum {

    /**
     * Key names differ from field names. Renaming a field keeps the mapping, but changing an
     * annotation changes which JSON key is read.
     */
    @SerializedName("fieldKey")
    private String mFieldKey;
    @SerializedName("name")
    private String mName;
    @SerializedName("organizationLabel")
    private String mOrganizationLabel;
    /**
     * Stays null when the JSON has no organizationList key, so code that iterates it needs a null
     * check.
     */
    @SerializedName("organizationList")
    private List<OrganizationList> mOrganizationList;

    public String getFieldKey() {
        return mFieldKey;
    }

    public void setFieldKey(String fieldKey) {
        mFieldKey = fieldKey;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getOrganizationLabel() {
        return mOrganizationLabel;
    }

    public void setOrganizationLabel(String organizationLabel) {
        mOrganizationLabel = organizationLabel;
    }

    public List<OrganizationList> getOrganizationList() {
        return mOrganizationList;
    }

    public void setOrganizationList(List<OrganizationList> organizationList) {
        mOrganizationList = organizationList;
    }

}
