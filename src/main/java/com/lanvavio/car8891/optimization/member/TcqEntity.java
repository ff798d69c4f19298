/*
 * Holds one TCAdapter row; TCActivity sets from to 1 or 0, and it picks the target of the row's
 * button.
 */
package com.lanvavio.car8891.optimization.member;

class TcqEntity {
    String deadline;
    boolean used;
    String num;
    String remain;
    int from;

    public TcqEntity(String deadline, boolean used, String num, String remain, int from) {
        this.deadline = deadline;
        this.used = used;
        this.num = num;
        this.remain = remain;
        this.from = from;
    }
}
