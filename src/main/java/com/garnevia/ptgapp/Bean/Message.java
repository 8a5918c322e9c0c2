package com.garnevia.ptgapp.Bean;

import java.io.Serializable;

/**
 * The server's status message: type is "success" or "error", content the text shown to the user.
 */
public class Message implements Serializable {

    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "Message{" +
                "type='" + type + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
