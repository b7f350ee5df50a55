/*
 * Adds the user's profile to UserLoginBean. The flags isGroup and receiveCarPermission are
 * strings, so they are compared as text, and a missing one is null, not false.
 */
package com.calretor.allways.slns.dealer.model.loginbean;

/**
 * 登录用户的bean: the token comes from UserLoginBean; isGroup "2" marks a group account, receiveCarPermission "1" may receive cars.
 */
public class UserBean extends UserLoginBean {
    String userId;
    String name;
    String mobile;
    String isGroup;
    String group;
    String company;
    String receiveCarPermission;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIsGroup() {
        return isGroup;
    }

    public String getGroup() {
        return group;
    }

    public String getCompany() {
        return company;
    }

    public String getReceiveCarPermission() {
        return receiveCarPermission;
    }
}
