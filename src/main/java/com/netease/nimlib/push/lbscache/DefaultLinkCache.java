package com.netease.nimlib.push.lbscache;

import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.util.CollectionUtils;

import app.text.AppHelper;

/**
 * LBS缓存解析器-默认地址管理
 */
public class DefaultLinkCache extends LinkCache {

    private static DefaultLinkCache instance;

    /**
     * Created lazily (again after clear); synchronized so that concurrent first callers share one instance.
     */
    public static synchronized DefaultLinkCache getInstance() {
        if (instance == null) {
            instance = new DefaultLinkCache();
        }
        return instance;
    }

    /**
     * Drops the cache (report.LoginEventReporter, when a login ends): the next getInstance builds it afresh from the
     * stored LBS answer, from its first link on.
     */
    public static synchronized void clear() {
        instance = null;
    }

    @Override
    public LbsLink.LinkType getLinkType() {
        return LbsLink.LinkType.DEFAULT;
    }

    private DefaultLinkCache() {
        // The parent constructor may already have filled the list from the cached response; the
        // built-in address is only a fallback for an empty list.
        if (CollectionUtils.isEmpty(links)) {
            String[] defaultIps = {AppHelper.removeMarkers("web(lin)k-o*uts+ea-,xsz-.ne.tea/se.0im:1443")};
            for (String ip : defaultIps) {
                LbsLink link = new LbsLink(ip);
                link.setLinkType(LbsLink.LinkType.DEFAULT);
                link.setMarked(false);
                links.add(link);
            }
        }
    }
}
