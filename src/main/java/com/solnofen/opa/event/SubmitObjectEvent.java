/*
 * Generic event that carries one object of type T, with an optional tag handed to the BaseEvent
 * constructor.
 */
package com.solnofen.opa.event;

public class SubmitObjectEvent<T> extends BaseEvent{

    private T object;

    public SubmitObjectEvent(T object) {
        this.object = object;
    }

    public SubmitObjectEvent(String tag, T object) {
        super(tag);
        this.object = object;
    }

    public T getObject() {
        return object;
    }
}
