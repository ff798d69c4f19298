/*
 * A labelled group of equipment items. EquipAdapter puts the label above one check box per
 * TextItem in equips, and it iterates equips without a null check.
 */
package com.lanvavio.car8891.membercentre.entity;

import java.util.ArrayList;

public class Equip {
    private String label;
    private ArrayList<TextItem> equips;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ArrayList<TextItem> getEquips() {
        return equips;
    }

    public void setEquips(ArrayList<TextItem> equips) {
        this.equips = equips;
    }
}
