/*
 * Checked exception with a fixed message for a non-positive activity width or height.
 */
package com.dalretec.library.screenshot.exception;

public class InvalidActivitySizeException extends Exception {

    public InvalidActivitySizeException() {
        super("Activity width or height are <= 0");
    }
}
