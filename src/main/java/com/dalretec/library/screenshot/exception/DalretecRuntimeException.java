/*
 * Unchecked exception for SDK errors, with or without a message.
 */
package com.dalretec.library.screenshot.exception;

public class DalretecRuntimeException extends RuntimeException {

    public DalretecRuntimeException() {
    }

    public DalretecRuntimeException(String message) {
        super(message);
    }
}
