package com.netease.nim.uikit.business.session.custom;

/**
 * An attachment the app cannot show, giving the text shown in its place.
 */
public interface UnknownMsgProvider {
    String getUnsupportedTips();
}
