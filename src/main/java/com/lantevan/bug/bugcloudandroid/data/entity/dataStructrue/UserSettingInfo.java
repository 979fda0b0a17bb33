/*
 * Holds one settings entry as a title, a setting value, an avatar URL string, an open flag and an
 * int type, alongside package-visible static int codes.
 */
package com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue;

public class UserSettingInfo {

    static int USER_INFO=1;
    //头像
    static int AVATAR_INFO=2;
    //关于我们
    static int ABOUT_US=3;
    //通知
    static int NOTIFICATION_INFO=4;
    static int NOTIFICATION_STATUS=3;

    String titile;
    String settingValue;
    String avatarurl;

    public String getTitile() {
        return titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public String getSettingValue() {
        return settingValue;
    }

    public void setSettingValue(String settingValue) {
        this.settingValue = settingValue;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * isOpen defaults to false until setOpen is called.
     */
    boolean isOpen;

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * type defaults to 0, which none of the static codes use, so an unset entry matches no code.
     */
    int type;
}
