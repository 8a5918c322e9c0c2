/*
 * Carries the server's answer to a DiDi order or phone check: a status and a timestamp. The status
 * uses the nested Message class declared here, not the package's own Message.
 */
package com.garnevia.ptgapp.Bean;

import java.io.Serializable;

/**
 * The answer to a DiDi order or phone check: a message and, for an order, the server's timestamp of it.
 */
public class PushDiDiMsgResult implements Serializable {

    /**
     * Inside this class, Message names the nested type below, so it cannot be assigned the
     * Bean.Message read from other answers.
     */
    private Message message;
    /**
     * Kept as the raw string from the answer, with no parsing, so its format is whatever the
     * server sends.
     */
    private String timestamp;

    public Message getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "PushDiDiMsgResult{" +
                "message=" + message +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }

    public static class Message implements Serializable {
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
}
