package com.garnevia.ptgapp.Utils;

/**
 * Two slots for the map's previous category selections, kept in ACache when the map closes.
 */
public class MapShowSelect {

    private String theOne;
    private String theTwo;

    public String getTheOne() {
        return theOne;
    }

    public String getTheTwo() {
        return theTwo;
    }

    /**
     * 1 when the first slot holds a selection, else 2 when the second does, else 0.
     */
    public int dontNull() {
        if (theOne != null) {
            return 1;
        }
        if (theTwo != null) {
            return 2;
        }
        return 0;
    }
}
