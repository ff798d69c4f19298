/*
 * Describes a hot item with a name, image, type, icon and a list of OptionEntity field/value
 * pairs. Name, image, type and options can be replaced through setters; icon cannot. OptionEntity
 * is also used by HomeConditionJsonEntity.ConditionBean for its fields list.
 */
package com.lanvavio.car8891.optimization.data.entity;

import java.util.List;

public class HotItemEntity {
    private String name;
    private String image;
    private String type;
    private String icon;
    private List<OptionEntity> options;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public List<OptionEntity> getOptions() {
        return options;
    }

    /**
     * Stores the given list reference as it is, so later changes to that list show through
     * getOptions.
     */
    public void setOptions(List<OptionEntity> options) {
        this.options = options;
    }

    public static class OptionEntity {
        private String field;
        private String value;

        public String getField() {
            return field;
        }

        public String getValue() {
            return value;
        }
    }
}
