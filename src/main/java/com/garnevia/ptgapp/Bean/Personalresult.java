/*
 * Holds the answer of a profile request: the shared status Message plus a nested Member with
 * username, nickname and image path. It has no setters or constructor arguments, so a new instance
 * reports null for every field until something outside this class fills them.
 */
package com.garnevia.ptgapp.Bean;

import java.io.Serializable;

/**
 * The member's profile: {"message":{…},"result":{"username","nickname","imgpath"}}.
 */
public class Personalresult implements Serializable {

    private Message message;
    /**
     * Null when the answer carried no result object, so read getMessage first and only then trust
     * this.
     */
    private Member result;

    public Message getMessage() {
        return message;
    }

    public Member getResult() {
        return result;
    }

    @Override
    public String toString() {
        // Nests Message.toString and Member.toString, printing "null" for a part that is missing.
        return "Personalresult{" +
                "message=" + message +
                ", result=" + result +
                '}';
    }

    /**
     * Member is static, so it can be created and filled without a Personalresult around it.
     */
    public static class Member implements Serializable {
        private String username;
        private String nickname;
        private String imgpath;

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImgpath() {
            return imgpath;
        }

        @Override
        public String toString() {
            return "Member{" +
                    "username='" + username + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", imgpath='" + imgpath + '\'' +
                    '}';
        }
    }
}
