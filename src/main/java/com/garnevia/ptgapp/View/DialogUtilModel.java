/*
 * Immutable text holder that the dialog layout reads through its getters; all four strings are
 * fixed in the constructor.
 */
package com.garnevia.ptgapp.View;

/**
 * The texts of a DialogUtil dialog; a null message hides the message line.
 */
public class DialogUtilModel {

    private final String title;
    private final String message;
    private final String ok;
    private final String no;
    /**
     * Not set by the constructor, so isCloseImage returns true for every dialog.
     */
    private final boolean closeImage = true;

    public DialogUtilModel(String title, String message, String ok, String no) {
        this.title = title;
        this.message = message;
        this.ok = ok;
        this.no = no;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getOk() {
        return ok;
    }

    public String getNo() {
        return no;
    }

    public boolean isCloseImage() {
        return closeImage;
    }
}
