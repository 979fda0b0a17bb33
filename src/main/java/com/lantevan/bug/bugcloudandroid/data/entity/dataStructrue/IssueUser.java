/*
 * Mutable holder of ten String fields, each with a plain getter and setter that store and return
 * the value unchanged. Nothing here validates, converts or cross-checks the fields, so unset ones
 * read back as null and every value stays exactly the text a caller set.
 */
package com.lantevan.bug.bugcloudandroid.data.entity.dataStructrue;

public class IssueUser {

      private String pu_key;
      private String p_key;
      private String u_key;
      private String pu_role;
      /**
       * pu_created is kept as raw text, and nothing in this class parses it.
       */
      private String pu_created;
      private String u_name;
      private String u_avator;
      private String u_email;
      /**
       * is_invite is a String rather than a boolean, so callers compare its text themselves and
       * must allow for null.
       */
      private String is_invite;
      /**
       * pu_role_str is stored independently of pu_role, and setting either one never changes the
       * other.
       */
      private String pu_role_str;

    public String getPu_key() {
        return pu_key;
    }

    public void setPu_key(String pu_key) {
        this.pu_key = pu_key;
    }

    public String getP_key() {
        return p_key;
    }

    public void setP_key(String p_key) {
        this.p_key = p_key;
    }

    public String getU_key() {
        return u_key;
    }

    public void setU_key(String u_key) {
        this.u_key = u_key;
    }

    public String getPu_role() {
        return pu_role;
    }

    public void setPu_role(String pu_role) {
        this.pu_role = pu_role;
    }

    public String getPu_created() {
        return pu_created;
    }

    public void setPu_created(String pu_created) {
        this.pu_created = pu_created;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getU_avator() {
        return u_avator;
    }

    public void setU_avator(String u_avator) {
        this.u_avator = u_avator;
    }

    public String getU_email() {
        return u_email;
    }

    public void setU_email(String u_email) {
        this.u_email = u_email;
    }

    public String getIs_invite() {
        return is_invite;
    }

    public void setIs_invite(String is_invite) {
        this.is_invite = is_invite;
    }

    public String getPu_role_str() {
        return pu_role_str;
    }

    public void setPu_role_str(String pu_role_str) {
        this.pu_role_str = pu_role_str;
    }
}
