/*
 * Wraps only the status Message of a member call; getMessage returns null when the answer had no
 * message object.
 */
package com.garnevia.ptgapp.Bean;

import java.io.Serializable;

/**
 * The answer of the member calls: {"message":{"type":"success","content":"…"}}.
 */
public class Result implements Serializable {

    private Message message;

    public Message getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Result{" +
                "message=" + message +
                '}';
    }
}
