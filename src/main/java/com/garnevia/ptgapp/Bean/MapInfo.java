package com.garnevia.ptgapp.Bean;

import java.io.Serializable;

/**
 * The map's seller and spot entries (Result) and the message type of the keyword search (Message).
 */
public class MapInfo implements Serializable {

    /**
     * A seller, spot or route entry. type: 1 hotel and 2 farm stay, 3 feast, 4 spot, 5 specialty, 6 route or
     * activity. audioStatus is the state of the entry's commentary in the list (1 playing, 2 paused,
     * 3 stopped, 4 error); it is kept here by the app and is not part of the server's answer.
     */
    public static class Result implements Serializable {
        private int id;
        private int type;
        private String caption;
        private String address;
        private String sellerImg;
        private String url;
        private String spotCommentary;
        private String reviewScore;
        private String distance;
        private String latitude;
        private String longitude;
        private int audioStatus;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getCaption() {
            return caption;
        }

        public String getAddress() {
            return address;
        }

        public String getSellerImg() {
            return sellerImg;
        }

        public String getUrl() {
            return url;
        }

        public String getSpotCommentary() {
            return spotCommentary;
        }

        public String getReviewScore() {
            return reviewScore;
        }

        public String getDistance() {
            return distance;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public int getAudioStatus() {
            return audioStatus;
        }

        public void setAudioStatus(int audioStatus) {
            this.audioStatus = audioStatus;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "id=" + id +
                    ", type=" + type +
                    ", caption='" + caption + '\'' +
                    ", address='" + address + '\'' +
                    ", sellerImg='" + sellerImg + '\'' +
                    ", url='" + url + '\'' +
                    ", spotCommentary='" + spotCommentary + '\'' +
                    ", reviewScore='" + reviewScore + '\'' +
                    ", distance='" + distance + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", audioStatus=" + audioStatus +
                    '}';
        }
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
