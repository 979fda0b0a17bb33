package com.dalretec.library.screenshot.exception;

/**
 * Wraps a checked exception in a runtime exception.
 */
public class WrappedException extends RuntimeException {

    /**
     * Lets a checked exception pass through code that cannot declare it; the original is kept as
     * the cause.
     */
    public WrappedException(Exception e) {
        super(e);
    }
}
