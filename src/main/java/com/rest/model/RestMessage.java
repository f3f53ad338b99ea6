/*
 * Wraps one text that the API returns as its JSON message field.
 */
package com.rest.model;

public class RestMessage {
    private final String message;

    public RestMessage(final String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
