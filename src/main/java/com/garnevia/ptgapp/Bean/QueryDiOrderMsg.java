package com.garnevia.ptgapp.Bean;

import java.io.Serializable;

/**
 * The user's open DiDi orders: their number ("0" for none) and the URL of the page that lists them.
 */
public class QueryDiOrderMsg implements Serializable {

    private String num;
    private String url;

    public String getNum() {
        return num;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "QueryDiOrderMsg{" +
                "num='" + num + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
