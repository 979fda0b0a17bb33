/*
 * Hint strings for an email field and a message field.
 */
package com.dalretec.library.view;

public class Hints {
    public static final String EMAIL_HINT = "您的email";
    public static final String MESSAGE_HINT = "遇到了什么问题？您期望的是什么？";
}
