/*
 * Immutable FAQ entry, a question title and its answer text, bound into title and content views by
 * QuestionRecycleView.
 */
package com.allenix.flower.Model;

public class QuestionModel {
    private int id;
    private String title, content;

    public QuestionModel(int id, String title, String content) {
        this.id = id;
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
