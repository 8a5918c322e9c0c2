/*
 * Opens a file in append mode, creating missing parent folders, and writes each message as one
 * line prefixed with the current local time. The writer is buffered, so lines may stay in memory
 * until close.
 */
package com.garnevia.ptgapp.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends time-stamped lines to a log file.
 */
public class LogWriter {

    private final BufferedWriter writer;

    private LogWriter(File file) throws IOException {
        writer = new BufferedWriter(new FileWriter(file, true));
    }

    public static LogWriter open(String path) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // mkdirs's result is not checked; a failure surfaces as the FileWriter's IOException.
            dir.mkdirs();
        }
        return new LogWriter(file);
    }

    public void print(String msg) throws IOException {
        // Each line is "yyyy-MM-dd HH:mm:ss", a space, then msg; a new formatter is made per call.
        writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + msg);
        writer.newLine();
    }

    public void close() throws IOException {
        writer.close();
    }
}
