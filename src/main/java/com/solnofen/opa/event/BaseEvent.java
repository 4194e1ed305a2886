/*
 * An event with an optional tag; the no-argument constructor leaves the tag null.
 */
package com.solnofen.opa.event;

public class BaseEvent {
    private String tag;

    public BaseEvent() {
    }

    public BaseEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
