/*
 * Pairs a string key with an int type, both set in the constructor and still changeable through
 * setters afterwards.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class GroupEntity  {
    private String mKey;
    private int mType;

    /**
     * No null check; a null key is stored as given.
     */
    public GroupEntity(String key, int type) {
        mKey = key;
        mType = type;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }
}
