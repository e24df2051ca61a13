package com.sysaza.project.utils;

/**
 * Posted with the address of a newly uploaded avatar.
 */
public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
