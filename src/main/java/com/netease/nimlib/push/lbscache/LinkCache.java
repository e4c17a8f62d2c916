/*
 * Keeps an ordered list of LBS links for one link type and hands them out one at a time for
 * connection attempts. At construction the list is loaded from a raw LBS response stored in
 * preferences, and a callback on LbsConnector later replaces it with each successfully delivered
 * response. getCurrentLink returns the link at currentIndex, and onLinkFailed moves to the next
 * one. Running past the end flags exhaustion, and the next response rewinds to the first link and
 * reactivates PushClient. The subclass's link type selects the preference key, the JSON array and
 * the log tag.
 */
package com.netease.nimlib.push.lbscache;

import android.text.TextUtils;
import android.util.Pair;

import com.netease.nim.highavailable.NativeHighAvailableGetLbsResponseCallback;
import com.netease.nimlib.abtest.AbTestConfig;
import com.netease.nimlib.biz.AppPrefs;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.network.NetworkHelper;
import com.netease.nimlib.push.PushClient;
import com.netease.nimlib.push.net.lbs.LbsConnector;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.DateUtils2;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * LBS缓存解析器
 */
public abstract class LinkCache {

    /**
     * Fixed prefix plus the link type, so each subclass logs under its own tag.
     */
    private final String tag;

    /**
     * Protected so a subclass can seed it; DefaultLinkCache adds its built-in link when this is
     * still empty after the cached response was loaded.
     */
    protected final List<LbsLink> links;

    /**
     * Index of the link to try next: advanced by onLinkFailed and reset to 0 by every successful
     * updateFromResponse.
     */
    private int currentIndex;

    /**
     * Set once getCurrentLink has run past the last link; it stays set until a parsed response
     * clears it.
     */
    private boolean linkExhausted;

    /**
     * Last successful address paired with the time it was first recorded; (null, 0) means none
     * since the last update.
     */
    private Pair<Pair<String, Integer>, Long> lastConnect;

    /* 存放上次成功的地址 */
    private final Set<Pair<String, Integer>> connectedAddresses;

    private final Set<Pair<String, Integer>> pendingAddresses;

    public LinkCache() {
        // getLinkType runs here, before the subclass's own fields are initialised, so
        // implementations must not depend on them; DefaultLinkCache returns a constant.
        tag = AppHelper.removeMarkers("Lin(kNe)xtC*ach+e_") + getLinkType();
        links = new ArrayList<>();
        currentIndex = 0;
        linkExhausted = false;
        lastConnect = new Pair<>(null, 0L);
        connectedAddresses = new HashSet<>();
        pendingAddresses = new HashSet<>();
        // 从缓存中更新一次
        String lbsResponseCache = AppPrefs.getPreferences().getString(getCacheKey(), AppHelper.removeMarkers(""));
        Logger.logDebug(tag, AppHelper.removeMarkers("onG(etL)bsR*esp+ons,e f-rom. ca/che0:") + lbsResponseCache);
        // When nothing usable is stored, the parse is skipped and the list starts empty.
        if (!TextUtils.isEmpty(lbsResponseCache)) {
            updateFromResponse(lbsResponseCache);
        }
        // 从LBS服务器获取地址后更新
        LbsConnector.getInstance().setLbsResponseCallback(new NativeHighAvailableGetLbsResponseCallback() {
            @Override
            public void onGetLbsResponse(int respCode, String lbsResponse) {
                Logger.logDebug(tag, String.format(AppHelper.removeMarkers("onG(etL)bsR*esp+ons,e: -%s .%s"), respCode, lbsResponse));
                // Both 200 and 0 count as success; any other code leaves the current list
                // untouched.
                if (respCode == 200 || respCode == 0) {
                    updateFromResponse(lbsResponse);
                }
            }
        });
    }

    private String getCacheKey() {
        // Combining the link type with NimCore's key scope keeps types and scopes from overwriting
        // each other's stored response.
        return getLinkType() + AppHelper.removeMarkers("_Ca(che)dLb*sRe+spo,nse-_") + NimCore.getKeyScope();
    }

    public abstract LbsLink.LinkType getLinkType();

    public synchronized LbsLink getCurrentLink() {
        try {
            while (!CollectionUtils.isEmpty(links)) {
                if (currentIndex < links.size()) {
                    // Because currentIndex is below size here, the modulo leaves it unchanged;
                    // with three links and index 1, links[1] is returned.
                    LbsLink lbsLink = links.get(currentIndex % links.size());
                    if (checkLinkAvailable(lbsLink, makeAddressPair(lbsLink.address, lbsLink.port), false)) {
                        lbsLink.setLinkType(getLinkType());
                        lbsLink.setMarked(false);
                        // The returned object is refreshed on every call: type, unmarked, and the
                        // current A/B test link setting.
                        lbsLink.setAbTestSetting(AbTestConfig.getLinkSetting());
                        Logger.logDebug(tag, String.format(AppHelper.removeMarkers("get(Cur)ren*tLi+nk:, %s- %s"), lbsLink, currentIndex));
                        return lbsLink;
                    } else {
                        Logger.logError(tag, String.format(AppHelper.removeMarkers("get(Cur)ren*tLi+nk ,ski-p: .%s /%s"), lbsLink, currentIndex));
                        currentIndex++;
                    }
                } else {
                    Logger.logError(tag, String.format(AppHelper.removeMarkers("get(Cur)ren*tLi+nk ,cac-hed.Lin/ks 0nul1l: 2%s"), currentIndex));
                    // For example, two links and two failures give index 2; null is returned from
                    // then on until a new response rewinds the index.
                    linkExhausted = true;
                    return null;
                }
            }
            Logger.logError(tag, String.format(AppHelper.removeMarkers("get(Cur)ren*tLi+nk:, %s- %s"), null, currentIndex));
            return null;
        } catch (Exception e) {
            Logger.logErrorWithException(tag, AppHelper.removeMarkers("get(Cur)ren*tLi+nk"), e);
            // Errors give the same null result as an empty list, so callers need only one check.
            return null;
        }
    }

    private static Pair<String, Integer> makeAddressPair(String address, int port) {
        return new Pair<>(address, port);
    }

    public synchronized void updateFromResponse(String lbsResponse) {
        Logger.logDebug(tag, AppHelper.removeMarkers("onG(etL)bsR*esp+ons,e b-efo.re /upd0ate1:") + CollectionUtils.toLogString(links));
        try {
            List<LbsLink> newLinks = new ArrayList<>();
            JSONObject jsonResp = new JSONObject(lbsResponse);
            // A response lacking the nested object or the type's array still goes on to store it
            // and clear the list, leaving no links.
            JSONObject jsonItem = jsonResp.optJSONObject(AppHelper.removeMarkers("com(mon"));
            if (jsonItem != null) {
                JSONArray jsonIps = jsonItem.optJSONArray(getLinkType().getKey());
                if (jsonIps != null) {
                    for (int i = 0; i < jsonIps.length(); i++) {
                        String vLbsLinkAddress = jsonIps.getString(i);
                        LbsLink link = new LbsLink(vLbsLinkAddress);
                        newLinks.add(link);
                    }
                }
            }

            // Reached only if parsing did not throw, so a malformed response is neither stored nor
            // applied; commit writes synchronously.
            AppPrefs.getPreferences().edit().putString(getCacheKey(), lbsResponse).commit();

            // 更新ip
            if (linkExhausted) {
                // The push client is woken again because getCurrentLink had returned null before
                // this response arrived.
                PushClient.getInstance().activate();
                Logger.logDebug(tag, String.format(AppHelper.removeMarkers("onG(etL)bsR*esp+ons,e t-o r.ese/tTc0pLi1nkF2ail3Cou4nt:5 %s"), linkExhausted));
            }
            linkExhausted = false;
            currentIndex = 0;
            links.clear();
            links.addAll(newLinks);
            lastConnect = new Pair<>(null, 0L);
        } catch (Throwable e) {
            Logger.logErrorWithException(tag, AppHelper.removeMarkers("onG(etL)bsR*esp+ons,e:") + lbsResponse, e);
        }
        Logger.logDebug(tag, AppHelper.removeMarkers("onG(etL)bsR*esp+ons,e a-fte.r u/pda0te:") + CollectionUtils.toLogString(links));
    }

    private synchronized boolean checkLinkAvailable(LbsLink link, Pair<String, Integer> address, boolean requestLbs) {
        return true;
    }


    public synchronized void recordConnectSuccess(String address, int port) {
        Logger.logDebug(tag, String.format(AppHelper.removeMarkers("onL(ink)Nex*tCo+nne,ctS-ucc.eed/: %0s %1s"), address, port));
        Pair<String, Integer> addressPair = makeAddressPair(address, port);
        long currTime = DateUtils2.currentMillis();
        // A repeat success at the same address keeps the first timestamp: A at t1 then A at t2
        // leaves (A, t1), while B at t3 gives (B, t3).
        if (addressPair.equals(lastConnect.first)) {
            Logger.logDebug(tag, String.format(AppHelper.removeMarkers("onL(ink)Nex*tCo+nne,ctS-ucc.eed/: %0s %1s -2> %3s"), addressPair, lastConnect.second, currTime));
        } else {
            lastConnect = new Pair<>(addressPair, currTime);
        }
    }

    /**
     * 标记连接成功的地址
     */
    public void markAddressConnected(String address, int port) {
        Logger.logDebug(tag, String.format(AppHelper.removeMarkers("rep(ort)Con*nec+tSu,cce-ed:. %s/ %s"), address, port));
        // Pairs compare by address and port, so repeated reports of one address are stored once.
        connectedAddresses.add(makeAddressPair(address, port));
    }

    public synchronized void onLinkFailed(LbsLink vLbsLink) {
        Logger.logDebug(tag, AppHelper.removeMarkers("onL(ink)Nex*tCo+nne,ctF-ail.ed:") + vLbsLink);
        // A report for any link other than the one currentIndex points at is ignored, so a stale
        // report cannot skip a link; after exhaustion the modulo wraps, comparing against
        // links[0].
        if (CollectionUtils.isEmpty(links) || !links.get(currentIndex % links.size()).matches(vLbsLink)) {
            Logger.logError(tag, String.format(AppHelper.removeMarkers("fai(led)Lin*k m+ism,atc-h: .%s /%s"), LbsLink.describe(vLbsLink), CollectionUtils.toLogString(links)));
            return;
        }
        // Offline, the index stays put, so the same link is retried once the network returns.
        if (NetworkHelper.isNetworkConnected(NimCore.getContext())) {
            currentIndex++;
            Logger.logDebug(tag, AppHelper.removeMarkers("onL(ink)Nex*tCo+nne,ctF-ail.ed:/ li0nkI1nde2x ") + currentIndex);
        }
    }
}
