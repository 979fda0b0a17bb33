/*
 * Checks form input against fixed rules for email, password, user name and mobile number. Each
 * pattern must match the whole string.
 */
package com.lantevan.bug.bugcloudandroid.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class Validator {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    // 密码：6到16位，字母、数字、符号，不含空格
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,16}$");
    // 手机号：1开头的11位
    private static final Pattern TEL = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmail(String email) {
        return EMAIL.matcher(email).matches();
    }

    public static boolean isPassword(String password) {
        return PASSWORD.matcher(password).matches();
    }

    // 用户名：1到10个字，不能全是空白
    public static boolean isUserName(String name) {
        // The length is counted on the untrimmed string in UTF-16 units, so leading and trailing
        // spaces count toward the 10.
        return name.trim().length() > 0 && name.length() <= 10;
    }

    /**
     * A leading 1, a second digit from 3 to 9, then nine more digits makes 11.
     */
    public static boolean isTel(String tel) {
        return TEL.matcher(tel).matches();
    }
}
