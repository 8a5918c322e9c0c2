package com.garnevia.ptgapp.Bean;

import java.io.Serializable;

/**
 * The answer of an upload: {"message":{"type","content"},"url"}, url being where the server keeps the file.
 */
public class UploadImageResult implements Serializable {

    private Message message;
    private String url;

    public Message getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "UploadImageResult{" +
                "message=" + message +
                ", url='" + url + '\'' +
                '}';
    }
}
