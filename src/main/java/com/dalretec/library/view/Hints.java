package com.dalretec.library.view;

public class Hints {
    public static final String EMAIL_HINT = "Your email";
    public static final String MESSAGE_HINT = "What went wrong? What did you expect?";
}
