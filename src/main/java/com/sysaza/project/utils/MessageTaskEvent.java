package com.sysaza.project.utils;

/**
 * Posted by the publish page with the chosen task ids, comma-separated.
 */
public class MessageTaskEvent {
    private final String message;

    public MessageTaskEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
