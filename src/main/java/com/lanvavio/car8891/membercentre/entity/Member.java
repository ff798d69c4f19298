/*
 * Holds a member's id, name, sex and balance. Only setters exist, and balance is kept as a String
 * with no parsing.
 */
package com.lanvavio.car8891.membercentre.entity;

public class Member {
    private int id;
    private String name;
    private String sex;
    private String balance;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
