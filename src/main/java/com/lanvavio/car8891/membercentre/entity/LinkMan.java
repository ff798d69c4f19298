/*
 * Plain holder of one contact entry: an id, a name, phone and landline numbers, an email address
 * and several messaging handles, plus the isSelect and isFirst markers. Every accessor just reads
 * or writes its field with no checks, so strings are null and ints are 0 until set.
 */
package com.lanvavio.car8891.membercentre.entity;

public class LinkMan {
    /**
     * id is 0 until set, and that cannot be told apart from a real id of 0.
     */
    private int id;
    private String name;
    private String phone;
    private String tel;
    private String email;
    private String line;
    private String wechat;
    private String yahoo;
    private String skype;
    /**
     * isSelect is an int and isFirst is a String. Both are stored exactly as given, so callers
     * must compare them in those types.
     */
    private int isSelect;
    private String isFirst;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getYahoo() {
        return yahoo;
    }

    public void setYahoo(String yahoo) {
        this.yahoo = yahoo;
    }

    public String getSkype() {
        return skype;
    }

    public void setSkype(String skype) {
        this.skype = skype;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }
}
