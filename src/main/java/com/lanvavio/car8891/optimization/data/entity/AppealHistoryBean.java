/*
 * Row value set entirely by its constructor and then read through getters. answer is a string
 * here, unlike the int replyStatus carried by AppealHistoryJsonBean's entries.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class AppealHistoryBean {
    private String time;
    private String type;
    private String answer;
    private String id;

    public AppealHistoryBean(String time, String type, String answer, String id) {
        this.time = time;
        this.type = type;
        this.answer = answer;
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getAnswer() {
        return answer;
    }

    public String getId() {
        return id;
    }
}
