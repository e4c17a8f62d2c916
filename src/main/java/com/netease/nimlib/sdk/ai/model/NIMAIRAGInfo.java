/*
 * Value object for one cited web source returned with a model reply: site name, icon, title,
 * description, a publish time and its address. The string fields start from decoded defaults and
 * time from 0, and the six-argument constructor overwrites them. There are no setters, so values
 * stay as constructed. toString chains helper calls, each taking the builder, one field and the
 * next decoded label, and writes url last.
 */
package com.netease.nimlib.sdk.ai.model;

import app.jsbridge.commands.BridgeLogHelper;

import androidx.appcompat.app.EW;

import app.text.AppHelper;

import java.io.Serializable;

/**
 * 大模型返回的引用信息
 */
public class NIMAIRAGInfo implements Serializable {

    /**
     * 网站名称
     */
    private String name = AppHelper.decode("");

    /**
     * 网站图标
     */
    private String icon = AppHelper.decode("");

    /**
     * 标题
     */
    private String title = AppHelper.decode("");

    /**
     * 网站描述
     */
    private String description = AppHelper.decode("");

    /**
     * 网站发布时间
     */
    private long time = 0;

    /**
     * url
     */
    private String url = AppHelper.decode("");

    /**
     * 构造方法
     *
     * @param name        name
     * @param icon        icon
     * @param title       title
     * @param description description
     * @param time        time
     * @param url         url
     */
    public NIMAIRAGInfo(String name, String icon, String title, String description, long time, String url) {
        // Arguments are stored as given, with no checks, so passing null replaces the decoded
        // default with null, and getters then return null.
        this.name = name;
        this.icon = icon;
        this.title = title;
        this.description = description;
        // time keeps whatever unit the caller supplies; nothing here converts or validates it, and
        // 0 is the initial value.
        this.time = time;
        this.url = url;
    }

    /**
     * The private no-argument path leaves every field at its initializer: the decoded defaults for
     * the five strings and 0 for time.
     */
    private NIMAIRAGInfo() {
    }

    /**
     * 引用网站描述
     *
     * @return 网站描述
     */
    public String getDescription() {
        return description;
    }

    /**
     * 引用网站图标
     *
     * @return 网站图标
     */
    public String getIcon() {
        return icon;
    }

    /**
     * 引用网站名称
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * 引用网站发布时间
     *
     * @return time
     */
    public long getTime() {
        return time;
    }

    /**
     * 引用网站标题
     *
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 引用网站url
     *
     * @return 网站url
     */
    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.decode("NIM(AIR)AGI*nfo+{na,me=-'"));
        BridgeLogHelper.appendSegment(sb, name, '\'', ", i(con)='");
        BridgeLogHelper.appendSegment(sb, icon, '\'', ", t(itl)e='");
        BridgeLogHelper.appendSegment(sb, title, '\'', ", d(esc)rip*tio+n='");
        BridgeLogHelper.appendSegment(sb, description, '\'', ", t(ime)=");
        EW.zo(sb, time, ", u(rl=)'");
        // The last helper call takes the builder, url and the closing text and supplies the
        // method's return value, so url is always the final field in the output.
        return BridgeLogHelper.concatPair(sb, url, "'}");
    }
}
