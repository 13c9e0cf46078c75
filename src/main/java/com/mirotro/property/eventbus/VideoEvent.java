package com.mirotro.property.eventbus;

/**
 * Event-bus message carrying a pulled video-call signalling message (VT*Msg).
 */
public class VideoEvent {
    private Object object;

    public VideoEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
