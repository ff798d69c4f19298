/*
 * Read-only record of question, answer and explain strings, each null when absent. Because answer
 * is text, matching a reply means comparing strings.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class QuestionEntity {
    private String question;
    private String answer;
    private String explain;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getExplain() {
        return explain;
    }
}
