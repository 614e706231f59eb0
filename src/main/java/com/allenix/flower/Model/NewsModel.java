/*
 * Immutable news item holding a title, body text, date string and image URL, which NewsRecycleView
 * binds into a row and hands to Volley unchanged.
 */
package com.allenix.flower.Model;

public class NewsModel {
    private int id;
    private String title, content, date, image;

    public NewsModel(int id, String title, String content, String date, String image) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.date = date;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }
}
