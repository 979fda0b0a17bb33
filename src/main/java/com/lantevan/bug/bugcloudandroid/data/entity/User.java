/*
 * Holds one user's profile as a plain mutable bean: identity and contact strings, notification
 * preference values, account timestamps, an API key and an upload token, plus a local checked
 * flag. Every field is written by a setter and read back unchanged, with no validation or
 * conversion. toString prints all of them.
 */
package com.lantevan.bug.bugcloudandroid.data.entity;

public class User {

    /**
     * Identifiers and dates are all held as Strings. Nothing here parses or compares them, so any
     * format rules belong to the code that fills them in.
     */
    private String userId;
    private String userKey;
    /**
     * Starts as an empty string rather than null, so getUserEmail returns "" on a fresh object. A
     * setter call with null still stores null.
     */
    private String userEmail = "";
    /**
     * Same empty-string start as userEmail, so string calls on the name do not fail before a value
     * arrives.
     */
    private String userName = "";
    private String userAvator;
    private String userTel;
    /**
     * The notification preference fields are Strings, not booleans, and this class does not
     * interpret them. Any test for on or off must be written by the reader against the values the
     * source sends.
     */
    private String userIsAcceptProjectActiveNotify;
    private String userIsAcceptIssueActiveNotify;
    private String userIsAcceptInviteNotify;
    private String userIsAcceptEmail;
    private String userIsAcceptSmsNotification;
    private String userIsAcceptWechatNotify;
    private String userIsAcceptBrowserNotification;
    private String userEmailValidCodeCreated;
    /**
     * Held as a String like the preference fields and set independently of userTel, so changing
     * the number does not reset it.
     */
    private String userTelIsConfirm;
    private String userRegisterDate;
    private String userLastestLoginDate;
    private String userApiKey;
    private String userCreated;
    private String userUpdated;

    /**
     * avator is separate from userAvator; setting one does not change the other.
     */
    private String avator;
    /**
     * Exposed through getUploadToken and setUploadToken, so the property name seen through the
     * accessors differs from the field name. A mapper that works by field names sees uptoken,
     * while one that works by accessors sees uploadToken.
     */
    private String uptoken;
    /**
     * Defaults to false. Unlike the other fields, it is reached through isChecked and setChecked,
     * following the boolean accessor convention.
     */
    private boolean isChecked;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvator() {
        return userAvator;
    }

    public void setUserAvator(String userAvator) {
        this.userAvator = userAvator;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getUserIsAcceptProjectActiveNotify() {
        return userIsAcceptProjectActiveNotify;
    }

    public void setUserIsAcceptProjectActiveNotify(String userIsAcceptProjectActiveNotify) {
        this.userIsAcceptProjectActiveNotify = userIsAcceptProjectActiveNotify;
    }

    public String getUserIsAcceptIssueActiveNotify() {
        return userIsAcceptIssueActiveNotify;
    }

    public void setUserIsAcceptIssueActiveNotify(String userIsAcceptIssueActiveNotify) {
        this.userIsAcceptIssueActiveNotify = userIsAcceptIssueActiveNotify;
    }

    public String getUserIsAcceptInviteNotify() {
        return userIsAcceptInviteNotify;
    }

    public void setUserIsAcceptInviteNotify(String userIsAcceptInviteNotify) {
        this.userIsAcceptInviteNotify = userIsAcceptInviteNotify;
    }

    public String getUserIsAcceptEmail() {
        return userIsAcceptEmail;
    }

    public void setUserIsAcceptEmail(String userIsAcceptEmail) {
        this.userIsAcceptEmail = userIsAcceptEmail;
    }

    public String getUserIsAcceptSmsNotification() {
        return userIsAcceptSmsNotification;
    }

    public void setUserIsAcceptSmsNotification(String userIsAcceptSmsNotification) {
        this.userIsAcceptSmsNotification = userIsAcceptSmsNotification;
    }

    public String getUserIsAcceptWechatNotify() {
        return userIsAcceptWechatNotify;
    }

    public void setUserIsAcceptWechatNotify(String userIsAcceptWechatNotify) {
        this.userIsAcceptWechatNotify = userIsAcceptWechatNotify;
    }

    public String getUserIsAcceptBrowserNotification() {
        return userIsAcceptBrowserNotification;
    }

    public void setUserIsAcceptBrowserNotification(String userIsAcceptBrowserNotification) {
        this.userIsAcceptBrowserNotification = userIsAcceptBrowserNotification;
    }

    public String getUserEmailValidCodeCreated() {
        return userEmailValidCodeCreated;
    }

    public void setUserEmailValidCodeCreated(String userEmailValidCodeCreated) {
        this.userEmailValidCodeCreated = userEmailValidCodeCreated;
    }

    public String getUserTelIsConfirm() {
        return userTelIsConfirm;
    }

    public void setUserTelIsConfirm(String userTelIsConfirm) {
        this.userTelIsConfirm = userTelIsConfirm;
    }

    public String getUserRegisterDate() {
        return userRegisterDate;
    }

    public void setUserRegisterDate(String userRegisterDate) {
        this.userRegisterDate = userRegisterDate;
    }

    public String getUserLastestLoginDate() {
        return userLastestLoginDate;
    }

    public void setUserLastestLoginDate(String userLastestLoginDate) {
        this.userLastestLoginDate = userLastestLoginDate;
    }

    public String getUserApiKey() {
        return userApiKey;
    }

    public void setUserApiKey(String userApiKey) {
        this.userApiKey = userApiKey;
    }

    public String getUserCreated() {
        return userCreated;
    }

    public void setUserCreated(String userCreated) {
        this.userCreated = userCreated;
    }

    public String getUserUpdated() {
        return userUpdated;
    }

    public void setUserUpdated(String userUpdated) {
        this.userUpdated = userUpdated;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getUploadToken() {
        return uptoken;
    }

    public void setUploadToken(String uptoken) {
        this.uptoken = uptoken;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Only changes the local flag; no other field depends on it.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public String toString() {
        // Strings are printed in single quotes and nulls appear as null, while isChecked is
        // printed bare. A fresh object therefore shows userEmail='' and userName='' but
        // userTel='null'.
        return "User{" +
                "userId='" + userId + '\'' +
                ", userKey='" + userKey + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", userName='" + userName + '\'' +
                ", userAvator='" + userAvator + '\'' +
                ", userTel='" + userTel + '\'' +
                ", userIsAcceptProjectActiveNotify='" + userIsAcceptProjectActiveNotify + '\'' +
                ", userIsAcceptIssueActiveNotify='" + userIsAcceptIssueActiveNotify + '\'' +
                ", userIsAcceptInviteNotify='" + userIsAcceptInviteNotify + '\'' +
                ", userIsAcceptEmail='" + userIsAcceptEmail + '\'' +
                ", userIsAcceptSmsNotification='" + userIsAcceptSmsNotification + '\'' +
                ", userIsAcceptWechatNotify='" + userIsAcceptWechatNotify + '\'' +
                ", userIsAcceptBrowserNotification='" + userIsAcceptBrowserNotification + '\'' +
                ", userEmailValidCodeCreated='" + userEmailValidCodeCreated + '\'' +
                ", userTelIsConfirm='" + userTelIsConfirm + '\'' +
                ", userRegisterDate='" + userRegisterDate + '\'' +
                ", userLastestLoginDate='" + userLastestLoginDate + '\'' +
                ", userApiKey='" + userApiKey + '\'' +
                ", userCreated='" + userCreated + '\'' +
                ", userUpdated='" + userUpdated + '\'' +
                ", avator='" + avator + '\'' +
                ", uptoken='" + uptoken + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
