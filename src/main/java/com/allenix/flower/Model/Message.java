/*
 * Immutable chat message: text plus a status, which the tests show is 0 for sent and 1 for
 * received.
 */
package com.allenix.flower.Model;

public class Message {
    private int status;
    private String message;

    public Message(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
