/*
 * Maps an organization record through Gson, with each m-prefixed field bound to its JSON key by
 * @SerializedName. The class only stores and returns values.
 */
package com.lanvavio.car8891.optimization.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrganizationList {
    /**
     * The annotations, not the field names, decide the JSON keys. Renaming a field keeps the JSON
     * format, but changing an annotation string changes what Gson reads and writes.
     */
    @SerializedName("fieldName")
    private String mFieldName;
    @SerializedName("id")
    private String mId;
    @SerializedName("item")
    private List<Item> mItem;
    @SerializedName("name")
    private String mName;
    @SerializedName("organizationUrl")
    private String mOrganizationUrl;

    public String getFieldName() {
        return mFieldName;
    }

    public void setFieldName(String fieldName) {
        mFieldName = fieldName;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public List<Item> getItem() {
        return mItem;
    }

    public void setItem(List<Item> item) {
        mItem = item;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getOrganizationUrl() {
        return mOrganizationUrl;
    }

    public void setOrganizationUrl(String organizationUrl) {
        mOrganizationUrl = organizationUrl;
    }

}
