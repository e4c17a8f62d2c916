/*
 * Decides whether a reporting event matches any registered rule, either from a typed event model
 * through filter or from an event name plus a data map through filterByEvent. One lazily created
 * instance owns eight filter lists, one per event kind. Its constructor registers five exception
 * rules and one login rule and leaves the other six lists empty. Both entry points return false at
 * once while the static enabled switch is off. Otherwise they dispatch to a per-kind helper that
 * returns true on the first rule that matches, so list order decides which rules get consulted.
 */
package com.netease.nimlib.report.filter;

import com.netease.nimlib.apm.model.BaseEventExtension;
import com.netease.nimlib.apm.model.BaseEventModel;
import com.netease.nimlib.report.filter.event.NetConnectRule;
import com.netease.nimlib.report.filter2.DisconnectFilter;
import com.netease.nimlib.report.filter2.HeartbeatLinkFilter;
import com.netease.nimlib.report.filter2.TracerouteTrigger;
import com.netease.nimlib.report.filter.event.BurstDetectRule;
import com.netease.nimlib.report.filter.event.HostDetectRule;
import com.netease.nimlib.report.filter.rule.base.ApiFilter;
import com.netease.nimlib.report.filter.rule.base.ChatroomLoginFilter;
import com.netease.nimlib.report.filter.rule.base.ExceptionFilter;
import com.netease.nimlib.report.filter.rule.base.LoginFilter;
import com.netease.nimlib.report.filter.rule.base.NosFilter;
import com.netease.nimlib.report.filter.rule.base.ReceiveFilter;
import com.netease.nimlib.report.filter.rule.base.SendFilter;
import com.netease.nimlib.report.filter.rule.base.SyncFilter;
import com.netease.nimlib.report.model.ApiEventModel;
import com.netease.nimlib.report.model.ChatroomLoginEventModel;
import com.netease.nimlib.report.model.EventModel;
import com.netease.nimlib.report.model.LoginEventModel;
import com.netease.nimlib.report.model.NosEventModel;
import com.netease.nimlib.report.model.ReceiveEventModel;
import com.netease.nimlib.report.model.SendEventModel;
import com.netease.nimlib.report.model.SyncEventModel;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventFilter {

    /**
     * Process-wide switch shared by every caller. When it is false, filter and filterByEvent both
     * report no match without consulting any rule.
     */
    private static boolean enabled = true;

    /**
     * Each list holds the rules for one event kind, and these lists are filled only in the private
     * constructor. A list with no rules always makes its helpers return false.
     */
    private final List<ApiFilter> apiFilters = new ArrayList<>();
    private final List<ChatroomLoginFilter> chatroomLoginFilters = new ArrayList<>();
    private final List<ExceptionFilter> exceptionFilters = new ArrayList<>();
    private final List<LoginFilter> loginFilters = new ArrayList<>();
    private final List<ReceiveFilter> receiveFilters = new ArrayList<>();
    private final List<SendFilter> sendFilters = new ArrayList<>();
    private final List<NosFilter> nosFilters = new ArrayList<>();
    private final List<SyncFilter> syncFilters = new ArrayList<>();

    public static void setEnabled(boolean enabled) {
        EventFilter.enabled = enabled;
    }

    /**
     * Map-based twin of filterChatroomLogin: it uses the same rule objects, but each rule receives
     * the raw data map instead of a model.
     */
    private boolean matchChatroomLogin(Map<String, Object> data) {

        for (ChatroomLoginFilter filter : chatroomLoginFilters) {
            boolean matched = filter.filter(data);
            if (matched) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exception rules run in constructor order, and the first rule that accepts the map stops the
     * scan. Later rules are only asked when every earlier rule declines.
     */
    private boolean matchException(Map<String, Object> data) {

        for (ExceptionFilter filter : exceptionFilters) {
            boolean matched = filter.filter(data);
            if (matched) {
                return true;
            }
        }
        return false;
    }

    private boolean matchLogin(Map<String, Object> data) {

        for (LoginFilter filter : loginFilters) {
            boolean matched = filter.filter(data);
            if (matched) {
                return true;
            }
        }
        return false;
    }

    private boolean matchReceive(Map<String, Object> data) {

        for (ReceiveFilter filter : receiveFilters) {
            boolean matched = filter.filter(data);
            if (matched) {
                return true;
            }
        }
        return false;
    }

    private boolean matchSend(Map<String, Object> data) {

        for (SendFilter filter : sendFilters) {
            boolean matched = filter.filter(data);
            if (matched) {
                return true;
            }
        }
        return false;
    }

    private boolean matchNos(Map<String, Object> data) {

        for (NosFilter filter : nosFilters) {
            boolean matched = filter.filter(data);
            if (matched) {
                return true;
            }
        }
        return false;
    }

    private boolean matchSync(Map<String, Object> data) {

        for (SyncFilter filter : syncFilters) {
            boolean matched = filter.filter(data);
            if (matched) {
                return true;
            }
        }
        return false;
    }

    /**
     * The order of registration here is the order of evaluation in matchException and
     * filterException. Inserting a rule earlier can keep later rules from being reached for events
     * it matches. NetConnectRule is the only login rule, so login matching equals that rule's
     * answer.
     */
    private EventFilter() {

        // 异常收集过滤器
        exceptionFilters.add(new DisconnectFilter());

        // traceroute过滤器
        exceptionFilters.add(new TracerouteTrigger());

        // udp ping过滤器
        exceptionFilters.add(new BurstDetectRule());

        // heartbeat
        exceptionFilters.add(new HeartbeatLinkFilter());

        // unknown host & exception content
        exceptionFilters.add(new HostDetectRule());

        // 登录链接过滤器
        loginFilters.add(new NetConnectRule());
    }

    public static EventFilter getInstance() {
        return EventFilter.Holder.getInstance();
    }

    /**
     * Lazy holder idiom: the single instance is built the first time Holder is touched, and that
     * instance's constructor registers the rules.
     */
    public static class Holder {
        private static final EventFilter instance = new EventFilter();

        public static EventFilter getInstance() {
            return instance;
        }
    }

    /**
     * Routes a model by runtime type through a fixed chain of instanceof checks, and the first
     * matching type wins. A model that is an instance of several listed types therefore goes to
     * the earliest branch, with ApiEventModel checked first and SyncEventModel last. A null model
     * fails every instanceof and, like any unlisted type, returns false.
     */
    public boolean filter(BaseEventModel<? extends BaseEventExtension> model) {
        if (!enabled) {
            return false;
        }

        if (model instanceof ApiEventModel) {
            return filterApi((ApiEventModel) model);
        }

        if (model instanceof ChatroomLoginEventModel) {
            return filterChatroomLogin((ChatroomLoginEventModel) model);
        }

        if (model instanceof EventModel) {
            return filterException((EventModel) model);
        }

        if (model instanceof LoginEventModel) {
            return filterLogin((LoginEventModel) model);
        }

        if (model instanceof ReceiveEventModel) {
            return filterReceive((ReceiveEventModel) model);
        }

        if (model instanceof SendEventModel) {
            return filterSend((SendEventModel) model);
        }

        if (model instanceof NosEventModel) {
            return filterNos((NosEventModel) model);
        }

        if (model instanceof SyncEventModel) {
            return filterSync((SyncEventModel) model);
        }

        return false;
    }

    /**
     * String-keyed entry point: a null event or null data returns false. Each branch compares the
     * event name exactly (case-sensitive equals) with a name produced by AppHelper.removeMarkers
     * from a literal, then runs the map-based helper for that kind. Unrecognised names return
     * false.
     */
    public boolean filterByEvent(String event, Map<String, Object> data) {
        if (!enabled) {
            return false;
        }

        if (event == null || data == null) {
            return false;
        }

        if (event.equals(AppHelper.removeMarkers("nim(_ap)i_t*rac+e"))) {
            return matchApi(data);

        } else if (event.equals(AppHelper.removeMarkers("cha(tro)omL*ogi+n"))) {
            return matchChatroomLogin(data);

        } else if (event.equals(AppHelper.removeMarkers("exc(ept)ion*s"))) {
            return matchException(data);

        } else if (event.equals(AppHelper.removeMarkers("log(in"))) {
            return matchLogin(data);

        } else if (event.equals(AppHelper.removeMarkers("msg(Rec)eiv*e"))) {
            return matchReceive(data);

        } else if (event.equals(AppHelper.removeMarkers("msg(Sen)d"))) {
            return matchSend(data);

        } else if (event.equals(AppHelper.removeMarkers("nos"))) {
            return matchNos(data);

        } else if (event.equals(AppHelper.removeMarkers("nim(_sd)k_s*ync"))) {
            return matchSync(data);
        }

        return false;
    }

    /**
     * The model-based helpers mirror the map-based ones: each passes the typed model to the same
     * rule objects and returns on the first true. With apiFilters left empty by the constructor,
     * this returns false for every ApiEventModel.
     */
    private boolean filterApi(ApiEventModel model) {
        for (ApiFilter filter : apiFilters) {
            boolean matched = filter.filter(model);
            if (matched) {
                return true;
            }
        }

        return false;
    }

    private boolean filterChatroomLogin(ChatroomLoginEventModel model) {
        for (ChatroomLoginFilter filter : chatroomLoginFilters) {
            boolean matched = filter.filter(model);
            if (matched) {
                return true;
            }
        }

        return false;
    }

    /**
     * This is the only model kind with several rules: the five exception rules run in registration
     * order, and the first true stops the scan.
     */
    private boolean filterException(EventModel model) {
        for (ExceptionFilter filter : exceptionFilters) {
            boolean matched = filter.filter(model);
            if (matched) {
                return true;
            }
        }

        return false;
    }

    /**
     * Delegates to the single registered login rule, NetConnectRule.
     */
    private boolean filterLogin(LoginEventModel model) {
        for (LoginFilter filter : loginFilters) {
            boolean matched = filter.filter(model);
            if (matched) {
                return true;
            }
        }

        return false;
    }

    private boolean filterReceive(ReceiveEventModel model) {
        for (ReceiveFilter filter : receiveFilters) {
            boolean matched = filter.filter(model);
            if (matched) {
                return true;
            }
        }

        return false;
    }

    private boolean filterSend(SendEventModel model) {
        for (SendFilter filter : sendFilters) {
            boolean matched = filter.filter(model);
            if (matched) {
                return true;
            }
        }

        return false;
    }

    private boolean filterNos(NosEventModel model) {
        for (NosFilter filter : nosFilters) {
            boolean matched = filter.filter(model);
            if (matched) {
                return true;
            }
        }

        return false;
    }

    private boolean filterSync(SyncEventModel model) {
        for (SyncFilter filter : syncFilters) {
            boolean matched = filter.filter(model);
            if (matched) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same first-match scan as the other map helpers, over apiFilters. It is reached from the
     * first branch of filterByEvent.
     */
    private boolean matchApi(Map<String, Object> data) {

        for (ApiFilter filter : apiFilters) {
            boolean matched = filter.filter(data);
            if (matched) {
                return true;
            }
        }
        return false;
    }
}
