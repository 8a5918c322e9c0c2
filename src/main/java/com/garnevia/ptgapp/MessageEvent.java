/*
 * Carries one boolean flag: setVisible stores it and isVisible returns it.
 */
package com.garnevia.ptgapp;

public class MessageEvent {
    private boolean isHide;

    public void setVisible(boolean isHide) {
        this.isHide = isHide;
    }
    public boolean isVisible() {
        return isHide;
    }
}
