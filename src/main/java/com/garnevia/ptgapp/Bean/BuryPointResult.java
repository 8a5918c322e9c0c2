package com.garnevia.ptgapp.Bean;

import java.io.Serializable;

/**
 * The answer of the place comments call (ApiService.getPoints).
 */
public class BuryPointResult implements Serializable {

    private Message message;

    public Message getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BuryPointResult{" +
                "message=" + message +
                '}';
    }
}
