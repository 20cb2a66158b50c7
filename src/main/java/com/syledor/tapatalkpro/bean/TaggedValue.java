/*
 * Pairs an untyped payload with an int position and an int kind. The ints default to 0 and the
 * payload to null until set.
 */
package com.syledor.tapatalkpro.bean;

public final class TaggedValue {

    private Object payload;
    private int position;
    private int kind;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
