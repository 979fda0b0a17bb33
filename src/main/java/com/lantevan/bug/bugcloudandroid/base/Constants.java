package com.lantevan.bug.bugcloudandroid.base;

/**
 * 发给服务器的字段值
 */
public class Constants {

    // 问题排序字段，下标与排序菜单的位置一致：编号、状态、创建时间(高/低)、更新时间(高/低)
    public static final String[] SORT_NAME_LISTS = {"issueNo", "issueStatus", "issueCreated", "issueCreated",
            "issueUpdated", "issueUpdated"};

    // 排序方向：[0] 升序，[1] 降序
    public static final String[] SORT_LISTS = {"asc", "desc"};

    // user/update 的 field：用户名、手机(不用)、项目动态、邮件、问题动态、短信、邀请通知
    public static final String[] USER_SETTING = {"userName", "userTel", "userIsAcceptProjectActiveNotify",
            "userIsAcceptEmail", "userIsAcceptIssueActiveNotify", "userIsAcceptSmsNotification",
            "userIsAcceptInviteNotify"};
}
