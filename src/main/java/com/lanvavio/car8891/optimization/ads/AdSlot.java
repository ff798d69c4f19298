/*
 * Mutable description of an ad placement. It holds a type fixed at construction, plus a source,
 * unit ID, template ID and string extras set through chainable setters that return this. List
 * extras are joined into one delimited string before storage, so the extras map holds only
 * strings.
 */
package com.lanvavio.car8891.optimization.ads;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.Map;

/**
 * 广告位
 */
public class AdSlot {
    /**
     * 广告类型
     */
    private final int mType;

    /**
     * 广告源
     */
    private String mSource = "";

    /**
     * 广告单元
     */
    private String mAdUnitId;

    /**
     * 广告模版位
     */
    private String mAdTemplateId;

    /**
     * 额外的参数
     */
    private Map<String, String> extraParams = new ArrayMap<>();


    public AdSlot(int type) {
        mType = type;
    }

    public AdSlot() {
        // A slot built without an argument gets type -1.
        this(-1);
    }

    public int getType() {
        return mType;
    }

    public String getSource() {
        return mSource;
    }

    public AdSlot setSource(String source) {
        mSource = source;
        return this;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public AdSlot setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
        return this;
    }

    public String getAdTemplateId() {
        return mAdTemplateId;
    }

    public AdSlot setAdTemplateId(String adTemplateId) {
        mAdTemplateId = adTemplateId;
        return this;
    }

    /**
     * Returns the field itself rather than a copy, so a caller's changes to the map change this
     * slot.
     */
    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public AdSlot putExtraParams(String key, String value) {
        // Creates the map again if it is null; the field starts out non-null.
        if (extraParams == null) {
            extraParams = new ArrayMap<>();
        }
        extraParams.put(key, value);
        return this;
    }

    public AdSlot putExtraParams(String key, List<String> list) {
        return putExtraParams(key, list, ",");
    }

    public AdSlot putExtraParams(String key, List<String> list, String delimiter) {
        // A null list is ignored, which leaves any existing value under key unchanged.
        if (list != null) {
            // For example, ["a","b"] with the default delimiter is stored as "a,b", and an empty
            // list stores an empty string.
            putExtraParams(key, TextUtils.join(delimiter, list));
        }
        return this;
    }
}
