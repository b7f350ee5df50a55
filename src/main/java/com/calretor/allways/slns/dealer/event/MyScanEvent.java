/*
 * Holds the scanned text fixed at construction; there is no setter, so receivers can only read it.
 */
package com.calretor.allways.slns.dealer.event;

/**
 * Carries the text read from a scanned code.
 */
public class MyScanEvent {
    private String content;

    public MyScanEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
