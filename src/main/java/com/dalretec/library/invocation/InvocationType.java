package com.dalretec.library.invocation;

/**
 * Only SHAKE has a detector in InvocationManager.
 */
public enum InvocationType {
    /**
     * This is the default option
     **/
    SHAKE, TWO_FINGER_LEFT
}
