/*
 * Keeps an ordered list of long-connection addresses, with the head of the list being the next one
 * to try, and records which addresses timed out or connected. The list starts from built-in
 * defaults and is replaced from a load-balancer JSON response, which is also persisted so the next
 * instance can restore it. getCurrentLink pulls the head through checkLink, drops rejected entries
 * and sets timeouts on the survivor. onConnectFailed pops the head and switches to the regular
 * timeout scheme. The report and onConnect callbacks feed the sets and the timestamp that
 * checkLink consults, and every public method locks on the instance.
 */
package com.netease.nimlib.push.connect;

import android.text.TextUtils;
import android.util.Pair;

import com.netease.nim.highavailable.HighAvailableLBSService;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.abtest.AbTestConfig;
import com.netease.nimlib.biz.AppPrefs;
import com.netease.nimlib.config.LinkAddresses;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.net.lbs.LbsAddressManager;
import com.netease.nimlib.push.net.lbs.LbsConnector;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.push.net.lbs.LbsLink.LinkType;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.DateUtils2;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 链接信息缓存器
 */
public class LinkCache {
    /**
     * Candidate addresses in try order: index 0 is the one getCurrentLink hands out and the one
     * onConnectFailed removes.
     */
    private final List<LbsLink> links = new ArrayList<>();

    /**
     * Address and time of the first recorded success for that address. checkLink expires the
     * address once this age reaches the cache expire time, and a successful response update clears
     * the pair back to null and 0.
     */
    private Pair<Pair<String, Integer>, Long> lastFailed = new Pair<>(null, 0L);
    /**
     * Addresses that connected at least once; checkLink gives them the connect timeout. Nothing in
     * this class removes entries.
     */
    private final Set<Pair<String, Integer>> successAddrs = new HashSet<>();
    /**
     * Addresses that reported a timeout; checkLink rejects them for the rest of this instance's
     * life, because no code here removes entries.
     */
    private final Set<Pair<String, Integer>> timeoutAddrs = new HashSet<>();

    /**
     * Set once a head link fails and cleared by each response update. While true, getCurrentLink
     * uses the per-type regular timeouts instead of the connect timeout.
     */
    private boolean usedFallback = false;

    private final ConnectConfig config;

    private static LinkCache instance;

    /**
     * Builds the default list first so that a link is available even without a cache. It then
     * overlays the persisted response, which replaces the list only if that response yields at
     * least one link.
     */
    public LinkCache() {
        config = ConnectConfig.getInstance();

        links.add(new LbsLink(LinkAddresses.getDefaultLink()));
        if (LinkAddresses.getDefaultLinkBackup() != null) {
            for (String backup : LinkAddresses.getDefaultLinkBackup()) {
                links.add(new LbsLink(backup));
            }
        }
        Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Lin,kCa-che"), AppHelper.removeMarkers("isX(SZ )cac*hed+Lin,ks:") + CollectionUtils.toLogString(links));
        // A missing key returns the given default, so the isEmpty check below skips parsing on a
        // first run.
        String response = AppPrefs.getPreferences().getString(getCacheKey(), AppHelper.removeMarkers(""));
        Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Lin,kCa-che"), AppHelper.removeMarkers("onG(etL)bsR*esp+ons,e f-rom. ca/che0:") + response);
        if (!TextUtils.isEmpty(response)) {
            updateFromResponse(response);
        }
    }

    /**
     * Lazily creates the shared instance. The class lock makes concurrent first calls build only
     * one instance.
     */
    public static synchronized LinkCache getInstance() {
        if (instance == null) {
            instance = new LinkCache();
        }
        return instance;
    }

    /**
     * The key is suffixed with the app key, so apps with different keys keep separate cached
     * responses.
     */
    private static String getCacheKey() {
        return AppHelper.removeMarkers("Cac(hed)Lbs*Res+pon,se_") + NimCore.getAppKey();
    }

    private static Pair<String, Integer> makePair(String host, int port) {
        return new Pair<>(host, port);
    }

    /**
     * Get current link
     * 1.Get link with host and port.
     * 2.Set link active status.
     * 3.Set link first timeout and second timeout according config.
     * @return current LbsLink.
     */
    public synchronized LbsLink getCurrentLink() {
        // Rejected heads are removed one at a time, so the loop ends either with a usable head or
        // with an empty list that yields null.
        while (!CollectionUtils.isEmpty(links)) {
            LbsLink current = links.get(0);
            //get link with host and port
            String host = current.host;
            int port = current.port;
            // Passing false skips the address-family check. Note that checkLink may already have
            // set the connect timeout for a known-good address, and the branches below overwrite
            // it.
            if (checkLink(current, host, port, false, false)) {
                //set link active status
                current.setActive(true);
                //set link first timeout and second timeout according config

                // 已有链接失败或未启用快速结果时，按链接类型使用常规超时配置。
                if (usedFallback || !config.isFirstResultEnabled()) {
                    if (current.getLinkType() == LinkType.WEBSOCKET) {
                        current.setTimeout(config.getProtocolTimeout());
                    } else {
                        current.setTimeout(config.getDefaultTimeout());
                    }
                    current.setSuccessTimeout(config.getSuccessTimeout());
                } else {
                    // 如果快速响应有结果了，就直接改为配置
                    current.setTimeout(config.getConnectTimeout());
                }
                Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Lin,kCa-che"), AppHelper.removeMarkers("get(Cur)ren*tLi+nk:, ") + current);
                return current;
            } else {
                // A rejected link is dropped for good and is not restored until the next response
                // update or a new instance.
                links.remove(0);
            }
        }
        Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Lin,kCa-che"), AppHelper.removeMarkers("get(Cur)ren*tLi+nk ,nul-l"));
        return null;
    }

    /**
     * Synchronized, like the methods that read this set.
     */
    public synchronized void reportConnectTimeout(String host, int port) {
        Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Lin,kCa-che"), String.format(AppHelper.removeMarkers("rep(ort)Con*nec+tTi,meo-ut:. %s/ %s"), host, port));
        timeoutAddrs.add(makePair(host, port));
    }

    /**
     * 解析 LBS 返回的响应字符串中的链接地址，并更新缓存。
     * <p>
     * 解析逻辑如下：
     * <ul>
     * <li>按配置项中各类型的数量循环混合 TCP、WebSocket、QUIC 链接；</li>
     * <li>未配置或混合结果为空时，退回到 TCP 链接；</li>
     * <li>更新成功后缓存该响应。</li>
     * </ul>
     */
    public synchronized void updateFromResponse(String response) {
        Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Lin,kCa-che"), AppHelper.removeMarkers("onG(etL)bsR*esp+ons,e:") + response);
        Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Lin,kCa-che"), AppHelper.removeMarkers("onG(etL)bsR*esp+ons,e b-efo.re /upd0ate1:") + CollectionUtils.toLogString(links));
        // Reset before parsing, so even a response that later proves unusable puts getCurrentLink
        // back on the fast timeout path.
        usedFallback = false;
        try {
            JSONObject mcJson = new JSONObject(response);
            JSONObject commonObj = mcJson.optJSONObject(AppHelper.removeMarkers("com(mon"));
            // Without the common object, nothing is parsed and both the list and the cache stay as
            // they were.
            if (commonObj == null) {
                return;
            }
            List<LbsLink> combinedLinks = null;
            try {
                JSONArray linms = commonObj.optJSONArray(AppHelper.removeMarkers("lin(k"));
                JSONArray linmonss = commonObj.optJSONArray(AppHelper.removeMarkers("web(lin)k"));

                JSONArray quicLinistst = commonObj.optJSONArray(AppHelper.removeMarkers("qui(cli)nk"));

                // Each of the three arrays becomes a typed list in response order; an absent or
                // empty array gives an empty list.
                List<LbsLink> tls = new ArrayList<>();
                if (linms != null && linms.length() > 0) {
                    for (int i = 0; i < linms.length(); i++) {
                        LbsLink link = new LbsLink(linms.getString(i));
                        link.setLinkType(LinkType.TCP);
                        tls.add(link);
                    }
                }
                List<LbsLink> webLinks = new ArrayList<>();
                if (linmonss != null && linmonss.length() > 0) {
                    for (int i = 0; i < linmonss.length(); i++) {
                        LbsLink link = new LbsLink(linmonss.getString(i));
                        link.setLinkType(LinkType.WEBSOCKET);
                        webLinks.add(link);
                    }
                }
                List<LbsLink> quicLinks = new ArrayList<>();
                if (quicLinistst != null && quicLinistst.length() > 0) {
                    for (int i = 0; i < quicLinistst.length(); i++) {
                        LbsLink link = new LbsLink(quicLinistst.getString(i));
                        link.setLinkType(LinkType.QUIC);
                        quicLinks.add(link);
                    }
                }

                String jsonString = AbTestConfig.getQuicLoginConfig();

                if (TextUtils.isEmpty(jsonString)) {
                    // 未配置时留空，后面退回到 TCP 链接
                    combinedLinks = new ArrayList<>();
                } else {
                    Map<String, Integer> counts = parseTypeCounts(jsonString);
                    Integer tcpCount = counts.get(AppHelper.removeMarkers("tcp"));
                    // A type missing from the configuration counts as 0, which keeps it out of the
                    // mix entirely.
                    int tcpCountN = tcpCount == null ? 0 : tcpCount;
                    Integer wsCount = counts.get(AppHelper.removeMarkers("web(soc)ket"));
                    int wsCountN = wsCount == null ? 0 : wsCount;
                    Integer quicCount = counts.get(AppHelper.removeMarkers("qui(c"));
                    int quicCountN = quicCount == null ? 0 : quicCount;

                    // For example, with counts tcp=1, websocket=1, quic=0 and two links of each of
                    // the first two types, the result is T1, W1, T2, W2.
                    combinedLinks = mixLinks(tls, webLinks, quicLinks, tcpCountN, wsCountN, quicCountN);
                    Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Lin,kCa-che"), String.format(AppHelper.removeMarkers("com(bin)eLi*nks+Cyc,lic-: t.cp(/%s)0 we1bso2cke3t(%4s) 5qui6c(%7s)\n8%s"),
                            tcpCount, wsCount, quicCount, CollectionUtils.join(combinedLinks,
                                    AppHelper.removeMarkers(","),
                                    new CollectionUtils.Transformer() {
                                        public String format(LbsLink elem) {
                                            return String.format(AppHelper.removeMarkers("%s((%s)"), elem.getLinkType(), elem.getUrl());
                                        }

                                        @Override
                                        public Object transform(Object o) {
                                            return format((LbsLink) o);
                                        }
                                    })));
                }


                // Covers both an empty configuration and a mix that produced nothing. For example,
                // if only quic is counted but the response has no quic array, the plain TCP list
                // is used.
                if (combinedLinks.isEmpty()) {
                    combinedLinks = new ArrayList<>(tls);
                    Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Lin,kCa-che"), String.format(
                            AppHelper.removeMarkers("fal(lba)ck *to +tcp,Lin-kAd.dre/sse0s: 1con2fig3(%s4) %5s"), jsonString,
                            CollectionUtils.join(combinedLinks,
                                    AppHelper.removeMarkers(","),
                                    new CollectionUtils.Transformer() {
                                        public String format(LbsLink elem) {
                                            return String.format(AppHelper.removeMarkers("%s((%s)"), elem.getLinkType(), elem.getUrl());
                                        }

                                        @Override
                                        public Object transform(Object o) {
                                            return format((LbsLink) o);
                                        }
                                    })));
                }
            } catch (Throwable throwable) {
                Logger.logErrorWithException(AppHelper.removeMarkers("Qui(ckC)onn*ect+Lin,kCa-che"), String.format(AppHelper.removeMarkers("onG(etL)bsR*esp+ons,e c-atc.h T/hro0wab1le:2 %s"), response), throwable);
            }
            // If TCP is also empty, or parsing threw, the method returns here, so the current list
            // and the stored response are left untouched.
            if (CollectionUtils.isEmpty(combinedLinks)) {
                Logger.logVerbose(AppHelper.removeMarkers("Qui(ckC)onn*ect+Lin,kCa-che"), String.format(AppHelper.removeMarkers("onG(etL)bsR*esp+ons,e l-ink.Add/res0ses1 is2Emp3ty:4 %s"), response));
                return;
            }
            links.clear();
            links.addAll(combinedLinks);
            // Only a response that produced links is stored, so the constructor never restores an
            // empty result. Using commit writes it synchronously.
            AppPrefs.getPreferences().edit().putString(getCacheKey(), response).commit();
            // Fresh addresses start with no success age, so checkLink will not expire them based
            // on an earlier address.
            lastFailed = new Pair<>(null, 0L);
        } catch (Throwable throwable) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Qui(ckC)onn*ect+Lin,kCa-che"), AppHelper.removeMarkers("onG(etL)bsR*esp+ons,e:") + response, throwable);
        }
        Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Lin,kCa-che"), AppHelper.removeMarkers("onG(etL)bsR*esp+ons,e a-fte.r u/pda0te:") + CollectionUtils.toLogString(links));
    }

    /**
     * Synchronized, like the methods that read this set.
     */
    public synchronized void reportConnectSuccess(String host, int port) {
        Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Lin,kCa-che"), String.format(AppHelper.removeMarkers("rep(ort)Con*nec+tSu,cce-ed:. %s/ %s"), host, port));
        successAddrs.add(makePair(host, port));
    }


    /**
     * Reads an array of objects, each holding a type name and a count. Entries with an empty type
     * are skipped, a missing count reads as 0, and a repeated type keeps its last count. On
     * malformed JSON the method returns whatever was collected before the error.
     */
    private static Map<String, Integer> parseTypeCounts(String json) {
        Map<String, Integer> result = new HashMap<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String type = obj.optString(AppHelper.removeMarkers("typ(e"));
                if (!TextUtils.isEmpty(type)) {
                    int count = obj.optInt(AppHelper.removeMarkers("cou(nt"));
                    result.put(type, count);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logErrorWithException(AppHelper.removeMarkers("Qui(ckC)onn*ect+Lin,kCa-che"), String.format(AppHelper.removeMarkers("par(seT)oSi*mpl+eMa,p e-xce.pti/on:0 %s"), json), e);
        }
        return result;
    }

    /**
     * Stamps the time only when the address differs from the one already recorded, so repeated
     * successes on the same address keep the original time and its age keeps growing.
     */
    public synchronized void onConnectSuccess(String host, int port) {
        Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Lin,kCa-che"), String.format(AppHelper.removeMarkers("onQ(uic)kCo*nne+ctS,ucc-eed.: %/s %0s"), host, port));
        Pair<String, Integer> thisPair = makePair(host, port);
        long now = DateUtils2.currentMillis();
        if (thisPair.equals(lastFailed.first)) {
            Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Lin,kCa-che"), String.format(AppHelper.removeMarkers("onQ(uic)kCo*nne+ctS,ucc-eed.: %/s %0s -1> %2s"), thisPair, lastFailed.second, now));
        } else {
            lastFailed = new Pair<>(thisPair, now);
        }
    }


    public synchronized void onConnectFailed(LbsLink link) {
        Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Lin,kCa-che"), AppHelper.removeMarkers("onQ(uic)kCo*nne+ctF,ail-ed:") + link);
        // A failure is applied only when it matches the current head. A late or stale report about
        // another link just logs and leaves the list unchanged.
        if (CollectionUtils.isEmpty(links) || !links.get(0).isSameLink(link)) {
            Logger.logError(AppHelper.removeMarkers("Qui(ckC)onn*ect+Lin,kCa-che"), String.format(AppHelper.removeMarkers("fai(led)Lin*k m+ism,atc-h: .%s /%s"), LbsLink.describe(link), CollectionUtils.toLogString(links)));
        } else { // fallback
            // Removing the head makes the next getCurrentLink call move on to the following
            // address.
            links.remove(0);
            if (!usedFallback) {
                usedFallback = true;
            }
        }
    }

    /**
     * Returns whether the address may be used. Besides the check it has side effects: it may set
     * the connect timeout on the link, and for an expired address it resets the connector. The
     * fallback argument is not read.
     */
    public synchronized boolean checkLink(LbsLink link, String host, int port, boolean checkAddrFamily, boolean fallback) {
        Pair thisPair = makePair(host, port);
        if (timeoutAddrs.contains(thisPair)) {
            Logger.logError(AppHelper.removeMarkers("Qui(ckC)onn*ect+Lin,kCa-che"), AppHelper.removeMarkers("get(Cur)ren*tLi+nk ,ski-p: ") + link);
            return false;
        }
        // When the check is requested, the host string itself must match the current address
        // family: under IPv4 only IPv4 literals pass, and under IPv6 only IPv6 literals pass. Any
        // other family accepts every host.
        if (checkAddrFamily) {
            String addrFamily = (String) thisPair.first;
            HighAvailableLBSService.AddressFamily af = LbsAddressManager.getInstance().toAddressFamily();
            if (af == HighAvailableLBSService.AddressFamily.kIPV4) {
                if (!AddressResolver.isIpV4Address(addrFamily)) {
                    return false;
                }
            } else if (af == HighAvailableLBSService.AddressFamily.kIPV6 && !AddressResolver.isIpV6Address(addrFamily)) {
                return false;
            }
        }

        long now = DateUtils2.currentMillis();
        // An address that first succeeded at time t is rejected once now minus t reaches the cache
        // expire time. For example, with a 60000 ms expiry, a success 60000 ms ago fails the
        // check.
        if (thisPair.equals(lastFailed.first)) {

            long diff = now - lastFailed.second;
            long timeout = config.getCacheExpireTime();
            if (diff >= timeout) {
                Logger.logError(AppHelper.removeMarkers("Qui(ckC)onn*ect+Lin,kCa-che"), String.format(AppHelper.removeMarkers("get(Cur)ren*tLi+nk ,suc-cee.dLi/nkT0tl:1 %s2 > 3%s 4%s"), diff, timeout, thisPair));

                // Runs before the link is dropped, so the connector is reset whenever a cached
                // address expires.
                LbsConnector.getInstance().reset();
                return false;
            }
        }

        if (successAddrs.contains(thisPair)) {
            link.setTimeout(config.getConnectTimeout());
        }

        return true;
    }

    /**
     * 按各类型的数量循环混合链接地址。
     * <p>
     * 混合规则如下：
     * <ul>
     * <li>每一轮依次从 TCP、WebSocket、QUIC 链接列表中各取出指定数量的地址（不足时取完为止）；</li>
     * <li>某个链接列表取完后不再参与，其余列表继续按轮取出，直到全部取完；</li>
     * <li>数量为 0 的类型不参与混合。</li>
     * </ul>
     *
     * @param tcpLinks        TCP 链接列表
     * @param wsLinks         WebSocket 链接列表
     * @param quicLinks       QUIC 链接列表
     * @param tcpPrefixCount  每轮取出的 TCP 地址数
     * @param wsPrefixCount   每轮取出的 WebSocket 地址数
     * @param quicPrefixCount 每轮取出的 QUIC 地址数
     * @return 合并后的链接地址列表
     */

    private static List<LbsLink> mixLinks(List<LbsLink> tcpLinks, List<LbsLink> wsLinks, List<LbsLink> quicLinks,
                                         int tcpPrefixCount, int wsPrefixCount, int quicPrefixCount) {
        // The inputs are copied into queues, so polling drains the copies and leaves the caller's
        // lists untouched.
        List<LbsLink> linkList = new ArrayList<>();
        Queue<LbsLink> tcpQueue = new LinkedList<>(tcpLinks);
        Queue<LbsLink> wsQueue = new LinkedList<>(wsLinks);
        Queue<LbsLink> quicQueue = new LinkedList<>(quicLinks);
        // A type is out of the mix from the start if its count is 0 or its list is empty. This is
        // why the loop can end at once and return an empty list.
        boolean tcpEmpty = tcpPrefixCount == 0 || tcpQueue.isEmpty();
        boolean wsEmpty = wsPrefixCount == 0 || wsQueue.isEmpty();
        boolean quicEmpty = quicPrefixCount == 0 || quicQueue.isEmpty();
        while (!tcpEmpty || !wsEmpty || !quicEmpty) {

            if (!tcpEmpty) {
                // A round takes up to the count for each type; the last round takes whatever
                // remains. For example, with count 2 and three links, the rounds take 2 and then
                // 1.
                int count = Math.min(tcpPrefixCount, tcpQueue.size());
                for (int i = 0; i < count; i++) {
                    linkList.add(tcpQueue.poll());
                }
                // A type drops out as soon as its queue is drained, and the loop stops once all
                // three types have dropped out.
                tcpEmpty = tcpQueue.isEmpty();
            }
            if (!wsEmpty) {
                int count = Math.min(wsPrefixCount, wsQueue.size());
                for (int i = 0; i < count; i++) {
                    linkList.add(wsQueue.poll());
                }
                wsEmpty = wsQueue.isEmpty();
            }
            if (!quicEmpty) {
                int count = Math.min(quicPrefixCount, quicQueue.size());
                for (int i = 0; i < count; i++) {
                    linkList.add(quicQueue.poll());
                }
                quicEmpty = quicQueue.isEmpty();
            }
        }

        return linkList;
    }

}
