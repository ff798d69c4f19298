/*
 * Holds member account values behind getters only; nothing in the class assigns its fields, so
 * they keep Java defaults (0, null, false) unless set from outside.
 */
package com.lanvavio.car8891.optimization.member;

public class UserInfo {
    private int m_id;
    private String m_name;
    private String m_balance;
    private String m_frozen_amount;
    private String m_mobile;
    private String m_role;
    private boolean is_seller;

    private int appointCount;

    public int getAppointCount() {
        return appointCount;
    }

    public int getM_id() {
        return m_id;
    }

    public String getM_name() {
        return m_name;
    }

    public String getM_role() {
        return m_role;
    }

    /**
     * The boolean getter is named isIs_seller after the field.
     */
    public boolean isIs_seller() {
        return is_seller;
    }

    public String getM_mobile() {
        return m_mobile;
    }

    public String getM_balance() {
        return m_balance;
    }

    public String getM_frozen_amount() {
        return m_frozen_amount;
    }
}
