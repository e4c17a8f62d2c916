/*
 * Carries a full keyword search of messages, command 26 of service 7. fromConfig normalizes a
 * search config into constructor arguments. toPacket writes the scalar fields under keys 1 to 6
 * and each non-empty filter list as one joined string under keys 7 to 11. Message types are joined
 * by their numeric values through toTypeString.
 */
package com.netease.nimlib.biz.session;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.MsgFullKeywordSearchConfig;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.StringUtil2;

import app.text.AppHelper;

import java.util.List;

public class FullKeywordSearchRequest
        extends BaseRequest {
    /**
     * Holds 1 for ascending and 2 otherwise, as chosen in fromConfig.
     */
    private final int order;
    private final int sessionLimit;
    private final String keyword;
    private final long fromTime;
    private final long toTime;
    private final int msgLimit;
    private final List<String> p2pIds;
    private final List<String> teamIds;
    private final List<String> senderIds;
    private final List<MsgTypeEnum> msgTypes;
    private final List<Integer> msgSubtypes;

    /**
     * Arguments run keyword, from, to, session limit, message limit, order, then the p2p, team,
     * sender, type and subtype lists. This is not field order, so positions must be matched with
     * care.
     */
    public FullKeywordSearchRequest(String string, long l, long l2, int n, int n2, int n3, List<String> list, List<String> list2, List<String> list3, List<MsgTypeEnum> list4, List<Integer> list5) {
        this.keyword = string;
        this.fromTime = l;
        this.toTime = l2;
        this.sessionLimit = n;
        this.msgLimit = n2;
        this.order = n3;
        this.p2pIds = list;
        this.teamIds = list2;
        this.senderIds = list3;
        this.msgTypes = list4;
        this.msgSubtypes = list5;
    }

    /**
     * A null config yields null rather than a request, so callers must check the result.
     */
    public static FullKeywordSearchRequest fromConfig(MsgFullKeywordSearchConfig msgFullKeywordSearchConfig) {
        if (msgFullKeywordSearchConfig == null) {
            return null;
        }
        // A null keyword is replaced via emptyIfNull, so key 1 is not given null.
        String string = StringUtil2.emptyIfNull(msgFullKeywordSearchConfig.getKeyword());
        // Negative times and limits are clamped to 0, so a from time of -5 becomes 0; positive
        // values pass through unchanged.
        long l = Math.max(0L, msgFullKeywordSearchConfig.getFromTime());
        long l2 = Math.max(0L, msgFullKeywordSearchConfig.getToTime());
        int n = Math.max(0, msgFullKeywordSearchConfig.getSessionLimit());
        int n2 = Math.max(0, msgFullKeywordSearchConfig.getMsgLimit());
        int n3 = msgFullKeywordSearchConfig.isAsc() ? 1 : 2;
        // The lists are taken as returned and may be null; toPacket treats null and empty the same
        // way.
        List<String> list = msgFullKeywordSearchConfig.getP2pList();
        List<String> list2 = msgFullKeywordSearchConfig.getTeamList();
        List<String> list3 = msgFullKeywordSearchConfig.getSenderList();
        List<MsgTypeEnum> list4 = msgFullKeywordSearchConfig.getMsgTypeList();
        List<Integer> list5 = msgFullKeywordSearchConfig.getMsgSubtypeList();
        return new FullKeywordSearchRequest(string, l, l2, n, n2, n3, list, list2, list3, list4, list5);
    }

    /**
     * The conditional has type Integer, so String.valueOf(Object) runs. A null type therefore
     * gives the text "null", and a type with value 1 gives "1".
     */
    private static String typeValueString(MsgTypeEnum msgTypeEnum) {
        return String.valueOf(msgTypeEnum == null ? null : Integer.valueOf(msgTypeEnum.getValue()));
    }

    /**
     * The public wrapper is what serves as the method reference passed to joinMapped.
     */
    public static String toTypeString(MsgTypeEnum msgTypeEnum) {
        return FullKeywordSearchRequest.typeValueString(msgTypeEnum);
    }

    @Override
    public byte getCommandId() {
        return 26;
    }

    @Override
    public byte getServiceId() {
        return 7;
    }

    @Override
    public PacketWriter toPacket() {
        PropertyMap propertyMap = new PropertyMap();
        propertyMap.putString(1, this.keyword);
        propertyMap.putLong(2, this.fromTime);
        propertyMap.putLong(3, this.toTime);
        propertyMap.putInt(4, this.sessionLimit);
        propertyMap.putInt(5, this.msgLimit);
        propertyMap.putInt(6, this.order);
        // Each list key is written only for a non-empty list, so an unused filter leaves its key
        // out entirely.
        if (!CollectionUtils.isEmpty(this.p2pIds)) {
            propertyMap.putString(7, CollectionUtils.join(this.p2pIds, AppHelper.removeMarkers(",")));
        }
        if (!CollectionUtils.isEmpty(this.teamIds)) {
            propertyMap.putString(8, CollectionUtils.join(this.teamIds, AppHelper.removeMarkers(",")));
        }
        if (!CollectionUtils.isEmpty(this.senderIds)) {
            propertyMap.putString(9, CollectionUtils.join(this.senderIds, AppHelper.removeMarkers(",")));
        }
        if (!CollectionUtils.isEmpty(this.msgTypes)) {
            // Types are mapped to their numeric strings before joining, so values 0 and 1 come out
            // as those two numbers around the separator.
            propertyMap.putString(10, CollectionUtils.joinMapped(this.msgTypes, AppHelper.removeMarkers(","), FullKeywordSearchRequest::toTypeString));
        }
        if (!CollectionUtils.isEmpty(this.msgSubtypes)) {
            // Subtypes are already integers and are joined directly, with no mapping step.
            propertyMap.putString(11, CollectionUtils.join(this.msgSubtypes, AppHelper.removeMarkers(",")));
        }
        return new PacketWriter().writeMarshallable(propertyMap);
    }
}
