/*
 * Declares the account operations that UserManager implements. All of them except savaLocData and
 * registerUserManager report through a MySubscriber.CompleteListener instead of returning data.
 */
package com.lantevan.bug.bugcloudandroid.data;

import com.lantevan.bug.bugcloudandroid.base.MyApplication;
import com.lantevan.bug.bugcloudandroid.data.remote.MySubscriber;

import java.util.HashMap;

/**
 * 用户部分接口规范类
 */
public interface UserManagerImp {
    void login(String email, String password, MySubscriber.CompleteListener listener);

    void register(String name, String email, String password, MySubscriber.CompleteListener listener);

    /**
     * Takes a raw HashMap, so the compiler does not check key or value types.
     */
    void savaLocData(HashMap values);

    void updataUserInfo(String type, String content, MySubscriber.CompleteListener listener);

    void registerUserManager(MyApplication application);

    void getTelCode(String tel, MySubscriber.CompleteListener listener);

    void confirmTel(String tel, String code, MySubscriber.CompleteListener listener);

    void updataAvatar(String filePath, MySubscriber.CompleteListener listener);

    void getUserInfo(MySubscriber.CompleteListener listener);
}
