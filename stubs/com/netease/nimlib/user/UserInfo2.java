// Stand-in for the NetEase IM SDK's user profile com.netease.nimlib.user.UserInfo2 (vendored SDK; no registry serves
// it); written from its callers (ai.result.AIUser and ai.AiCodec, biz.notify.UserNotifyHandler, event2.ObserverNotifier).
// The packet tags are those AiCodec reads for an AI account's profile.
package com.netease.nimlib.user;

import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/** A user's profile: account, name, avatar, signature, gender, email, birthday, mobile, extension and times. */
public class UserInfo2 implements UserInfo {
    private String account;
    private String name;
    private String avatar;
    private String sign;
    private Integer gender;
    private String email;
    private String birthday;
    private String mobile;
    private String extension;
    private long createTime;
    private long updateTime;

    /** The profile of a user packet (tags 1 account, 3 name, 4 avatar, 5 sign, 6 gender, 7 email, 8 birthday,
     *  9 mobile, 10 extension, 15 create time, 16 update time). */
    public static UserInfo2 fromProperty(PropertyMap pm) {
        UserInfo2 info = new UserInfo2();
        info.account = pm.getString(1);
        info.name = pm.getString(3);
        info.avatar = pm.getString(4);
        info.sign = pm.getString(5);
        info.gender = pm.getInt(6);
        info.email = pm.getString(7);
        info.birthday = pm.getString(8);
        info.mobile = pm.getString(9);
        info.extension = pm.getString(10);
        info.createTime = pm.getLong(15);
        info.updateTime = pm.getLong(16);
        return info;
    }

    @Override
    public String getAccount() {
        return account;
    }

    public void setAccountId(String account) {
        this.account = account;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
