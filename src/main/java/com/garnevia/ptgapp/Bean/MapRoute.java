/*
 * Holds a route response: a Message and a list of named routes, each carrying its coordinates as
 * one lonlats string. Both levels are Serializable.
 */
package com.garnevia.ptgapp.Bean;

import java.io.Serializable;
import java.util.List;

public class MapRoute implements Serializable{
    private Message message;
    private List<RouteResult> result;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public List<RouteResult> getResult() {
        return result;
    }

    public void setResult(List<RouteResult> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "MapRoute{" +
                "message=" + message +
                ", result=" + result +
                '}';
    }

    /**
     * Non-static inner class, so every RouteResult instance is tied to an enclosing MapRoute.
     */
    public class RouteResult implements Serializable{
        private String name;
        private String lonlats;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            // The setters turn null into an empty string, so names and coordinates set through
            // them are never null; fields never set stay null.
            this.name = name==null?"":name;
        }

        public String getLonlats() {
            return lonlats;
        }

        public void setLonlats(String lonlats) {
            // The lonlats text is stored unparsed; splitting it into points is left to the caller.
            this.lonlats = lonlats==null?"":lonlats;
        }

        @Override
        public String toString() {
            return "RouteResult{" +
                    "name='" + name + '\'' +
                    ", lonlats='" + lonlats + '\'' +
                    '}';
        }
    }
}
