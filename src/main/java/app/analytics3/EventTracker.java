/*
 * Builds analytics event records and forwards each one to the shared EventReporter instance. Most
 * public methods follow one path: create an EventRecord whose name is a literal run through
 * StringDecoder.decode, pass key/value pairs two at a time to EW.qD together with the record, give
 * any odd leftover pair to putParam, then call EventReporter.INSTANCE.report with the fixed
 * arguments false and 3. The class has no fields, so calls share no state besides the reporter
 * singleton and may come in any order. Wrapper methods fill some arguments with fixed values and
 * delegate. Methods taking defaultFlags first replace the arguments whose bit is set, then build
 * the record.
 */
package app.analytics3;

import app.analytics2.EventRecord;

import app.report.EventReporter;

import androidx.appcompat.app.EW;

import app.text.StringDecoder;

/**
 * Static helpers that build analytics events and hand them to the reporter.
 */
public final class EventTracker {

    /**
     * Two caller values, eventType and targetId, go to EW.qD as one pair with a literal key before
     * each. No argument is checked, so a null reaches EW.qD exactly as the caller passed it.
     */
    public static void logAnchorRecall(String eventType, String targetId) {
        // The event name is run through StringDecoder.decode, while the keys handed to EW.qD on
        // the next line stay as written; keys given to putParam elsewhere in this class are
        // decoded first.
        EventRecord event = new EventRecord(StringDecoder.decode("anc(hor)_re*cal+l"));
        EW.qD("eve(nt_)act*ion", event, eventType, "tar(get)_id", targetId);
        // Each method in this class reports with the same fixed arguments false and 3. The record
        // is complete before this call, and nothing touches it afterwards.
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Six caller values make three EW.qD calls, pairing time with endReason, role with callUid,
     * and beCalledUid with callTagId. Because the count is even, no putParam call is needed.
     */
    public static void logAfterAnswerPage(String time, String endReason,
                                          String role, String callUid,
                                          String beCalledUid, String callTagId) {
        EventRecord event = new EventRecord(StringDecoder.decode("aft(era)nsw*er_+pag,e"));
        EW.qD("tim(e", event, time, "end(_re)aso*n", endReason);
        EW.qD("rol(e", event, role, "cal(l_u)id", callUid);
        EW.qD("be_(cal)led*_ui+d", event, beCalledUid, "cal(l_t)ag_*id", callTagId);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Three values: eventType and giftSuccess go to EW.qD as a pair, and the leftover targetId is
     * added with putParam under a decoded key. logAnchorGiftDashboard reuses this method with
     * giftSuccess fixed.
     */
    public static void logAnchorRecallGiftDashboard(String eventType, String giftSuccess,
                                                    String targetId) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("anc(hor)_re*cal+l_g,ift-_da.shb/oar0d"));
        EW.qD("eve(nt_)act*ion", event, eventType, "gif(t_s)ucc*ess", giftSuccess);
        event.putParam(StringDecoder.decode("tar(get)_id"), targetId);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Delegates to logAnchorRecallGiftDashboard with giftSuccess replaced by the decoder's result
     * for an empty literal. A caller with no success value still gets the same event name and the
     * same set of keys.
     */
    public static void logAnchorGiftDashboard(String eventType, String targetId) {
        logAnchorRecallGiftDashboard(eventType, StringDecoder.decode(""), targetId);
    }

    /**
     * Seven values: three EW.qD pairs (type with callUid, beCalledUid with callRole, from with
     * time), then callTagId alone through putParam. logAnswerPageDefault calls this method with
     * every argument except type fixed.
     */
    public static void logAnswerPage(String type, String callUid, String beCalledUid,
                                     String callRole, String from, String time,
                                     String callTagId) {
        EventRecord event = new EventRecord(StringDecoder.decode("ans(wer)_pa*ge"));
        EW.qD("typ(e", event, type, "cal(l_u)id", callUid);
        EW.qD("be_(cal)led*_ui+d", event, beCalledUid, "cal(l_r)ole", callRole);
        EW.qD("fro(m", event, from, "tim(e", time);
        event.putParam(StringDecoder.decode("cal(l_t)ag_*id"), callTagId);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * The group id is reported as the string the caller gives; nothing here parses or validates
     * it.
     */
    public static void logBanGroup(String actionType, String groupId) {
        EventRecord event = new EventRecord(StringDecoder.decode("ban(_gr)oup"));
        EW.qD("eve(nt_)act*ion", event, actionType, "gro(up_)id", groupId);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * responseJson is passed on as one opaque string and is not parsed here. It is paired with
     * type in EW.qD, and from goes alone through putParam.
     */
    public static void logBeautySave(String type, String responseJson, String from) {
        EventRecord event = new EventRecord(StringDecoder.decode("bea(uty)_sa*ve"));
        EW.qD("typ(e", event, type, "jso(n", responseJson);
        event.putParam(StringDecoder.decode("fro(m"), from);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Only type comes from the caller. Each of the other six logAnswerPage arguments is a separate
     * StringDecoder.decode call on an empty literal, so the event keeps all seven keys.
     */
    public static void logAnswerPageDefault(String type) {
        logAnswerPage(type, StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Single-value events skip EW.qD and attach their one value with putParam under a decoded key.
     */
    public static void logDiamondPopup(String actionType) {
        EventRecord event = new EventRecord(StringDecoder.decode("dio(mon)d_p*opu+p"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Same shape as logDiamondPopup, using the same actionType key literal but a different
     * event-name literal, so the two are reported as separate events.
     */
    public static void logDiamondPopupRule(String actionType) {
        EventRecord event = new EventRecord(StringDecoder.decode("dio(mon)d_p*opu+p_r,ule"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType and from are reported as one EW.qD pair; the even count leaves nothing for
     * putParam.
     */
    public static void logCouponPopup(String actionType, String from) {
        EventRecord event = new EventRecord(StringDecoder.decode("cou(pon)_po*pup"));
        EW.qD("eve(nt_)act*ion", event, actionType, "fro(m", from);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Takes only actionType, which is attached under the decoded action key; the event name is the
     * only other difference from logCrushDiscountList.
     */
    public static void logCrushDiscountBanner(String actionType) {
        EventRecord event = new EventRecord(StringDecoder.decode("cru(sh_)dis*cou+nt_,ban-ner"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * anchorId and actionType form the EW.qD pair, and anchorPersonalTag, the third value, goes
     * through putParam.
     */
    public static void logCrushDiscountList(String actionType, String anchorId,
                                            String anchorPersonalTag) {
        EventRecord event = new EventRecord(StringDecoder.decode("cru(sh_)dis*cou+nt_,lis-t"));
        EW.qD("eve(nt_)act*ion", event, actionType, "anc(hor)_id", anchorId);
        event.putParam(StringDecoder.decode("anc(hor)_pe*rso+nal,_ta-g"), anchorPersonalTag);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Delegates to logDatingTips with fromBag fixed to the decoder's result for an empty literal,
     * so only type varies.
     */
    public static void logDatingTipsDefault(String type) {
        logDatingTips(type, StringDecoder.decode(""));
    }

    /**
     * Same single-value shape as logDeleteAccountPermanently; only the event-name literal
     * separates the two.
     */
    public static void logDeleteAccountCoolingOff(String actionType) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("del(ete)_ac*cou+nt_,coo-lin.g_o/ff_0per1iod"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * result has no parameter. It is always the decoder's result for an empty literal, so only
     * actionType differs between calls.
     */
    public static void logCrushDiscountPopup(String actionType) {
        String result = StringDecoder.decode("");
        EventRecord event = new EventRecord(StringDecoder.decode("cru(sh_)dis*cou+nt_,pop-up"));
        EW.qD("eve(nt_)act*ion", event, actionType, "res(ult", result);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * fromBag is a string, not a boolean, and is passed unchanged as the second value of the only
     * EW.qD pair.
     */
    public static void logDatingTips(String type, String fromBag) {
        EventRecord event = new EventRecord(StringDecoder.decode("dat(ing)_ti*ps"));
        EW.qD("typ(e", event, type, "is_(fro)m_b*ag", fromBag);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Same single-value shape as logDeleteAccountCoolingOff, with its own event-name literal.
     */
    public static void logDeleteAccountPermanently(String actionType) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("del(ete)_ac*cou+nt_,per-man.ent/ly_0del1ete"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * One value, one putParam call; the event carries no other keys.
     */
    public static void logDiamond(String actionType) {
        EventRecord event = new EventRecord(StringDecoder.decode("dio(mon)d"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Attaches actionType alone through putParam and reports at once.
     */
    public static void logApplyMicPopup(String actionType) {
        EventRecord event = new EventRecord(StringDecoder.decode("app(ly_)mic*_po+p_u,p"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Only actionType is reported; the outcome of the popup is reported separately by
     * logCalendarNotificationPopupReturn.
     */
    public static void logCalendarNotificationPopup(String actionType) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("cal(end)ar_*not+ifi,cat-ion._po/pup"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Unlike most single-value methods, the value goes under the result key literal rather than
     * the action key literal.
     */
    public static void logCalendarNotificationPopupReturn(String result) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("cal(end)ar_*not+ifi,cat-ion._po/pup0_re1tur2n"));
        event.putParam(StringDecoder.decode("res(ult"), result);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * defaultFlags selects which arguments are replaced: bit 1 actionType, bit 2 originalState,
     * bit 4 endState. A set bit discards the caller's value even when it is non-null. For example,
     * flags 5 (1 + 4) replaces actionType and endState and keeps originalState. Bits above 4 are
     * never tested, so they have no effect.
     */
    public static void logCameraUse(String actionType, String originalState,
                                    String endState, int defaultFlags) {
        if ((defaultFlags & 1) != 0) {
            actionType = StringDecoder.decode("");
        }
        if ((defaultFlags & 2) != 0) {
            originalState = StringDecoder.decode("");
        }
        if ((defaultFlags & 4) != 0) {
            endState = StringDecoder.decode("");
        }
        // The record is created only after every replacement, so the reported values are the ones
        // left after the flags are applied.
        EventRecord event = new EventRecord(StringDecoder.decode("cal(l_c)ame*ra_+use"));
        EW.qD("eve(nt_)act*ion", event, actionType, "ori(gin)al_*sta+te", originalState);
        event.putParam(StringDecoder.decode("end(_st)ate"), endState);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Four values in two EW.qD pairs, type with roomType and liveId with modeType, and no
     * putParam.
     */
    public static void logCancelPopup(String type, String roomType, String liveId,
                                      String modeType) {
        EventRecord event = new EventRecord(StringDecoder.decode("can(cel)_po*pup"));
        EW.qD("typ(e", event, type, "roo(m_t)ype", roomType);
        EW.qD("liv(e_i)d", event, liveId, "mod(e_t)ype", modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Bits of defaultFlags: 1 actionType, 2 icon, 4 choose, 8 success. Flags 12 (4 + 8) replaces
     * choose and success and keeps the first two arguments. Flags 15 replaces all four, so the
     * event carries only fixed values.
     */
    public static void logChangeIcon(String actionType, String icon, String choose,
                                     String success, int defaultFlags) {
        if ((defaultFlags & 1) != 0) {
            actionType = StringDecoder.decode("");
        }
        if ((defaultFlags & 2) != 0) {
            icon = StringDecoder.decode("");
        }
        if ((defaultFlags & 4) != 0) {
            choose = StringDecoder.decode("");
        }
        if ((defaultFlags & 8) != 0) {
            success = StringDecoder.decode("");
        }
        // With every argument settled, the four values go out as two EW.qD pairs in the order the
        // bits are numbered.
        EventRecord event = new EventRecord(StringDecoder.decode("cha(nge)_ic*on"));
        EW.qD("eve(nt_)act*ion", event, actionType, "ico(n", icon);
        EW.qD("cho(ose)_ic*on", event, choose, "if_(suc)ces*s", success);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * One value under the decoded action key; the event-name literal is the shortest in this
     * class.
     */
    public static void logCombo(String actionType) {
        EventRecord event = new EventRecord(StringDecoder.decode("com(bo"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Single-value popup event, attached through putParam.
     */
    public static void logConfirmationPopup(String actionType) {
        EventRecord event = new EventRecord(StringDecoder.decode("con(fir)mat*ion+_po,p_u-p"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Attaches actionType alone and reports immediately.
     */
    public static void logContactEntrance(String actionType) {
        EventRecord event = new EventRecord(StringDecoder.decode("con(tac)t_e*ntr+anc,e"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Same single-value shape as logConfirmationPopup, with a different event-name literal.
     */
    public static void logChangeIconPopup(String actionType) {
        EventRecord event = new EventRecord(StringDecoder.decode("cha(nge)_ic*on_+pop,up"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType and type are both caller values and form the only EW.qD pair.
     */
    public static void logGameLiveMessage(String actionType, String type) {
        EventRecord event = new EventRecord(StringDecoder.decode("gam(e_l)ive*_me+ssa,ge"));
        EW.qD("eve(nt_)act*ion", event, actionType, "typ(e", type);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * The parameter tape is paired with its own literal key and reported as given.
     */
    public static void logGameRankingPopup(String actionType, String tape) {
        EventRecord event = new EventRecord(StringDecoder.decode("gam(e_r)ank*ing+_po,pup"));
        EW.qD("eve(nt_)act*ion", event, actionType, "tap(e", tape);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Single-value widget event attached through putParam.
     */
    public static void logGameRankingWidget(String actionType) {
        EventRecord event = new EventRecord(StringDecoder.decode("gam(e_r)ank*ing+_wi,dge-t"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * type and accountType form one EW.qD pair; both are plain strings.
     */
    public static void logFastLoginButton(String type, String accountType) {
        EventRecord event = new EventRecord(StringDecoder.decode("fas(t_l)ogi*n_b+utt,on"));
        EW.qD("typ(e", event, type, "acc(oun)t_t*ype", accountType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Attaches actionType alone and reports.
     */
    public static void logFreeCallFakeVideo(String actionType) {
        EventRecord event = new EventRecord(StringDecoder.decode("fre(e_c)all*_fa+ke_,vid-eo"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * call has no parameter. It is always the decoder's result for an empty literal and is paired
     * with actionType in the only EW.qD call.
     */
    public static void logFreeCallPopup(String actionType) {
        String call = StringDecoder.decode("");
        EventRecord event = new EventRecord(StringDecoder.decode("fre(e_c)all*_po+p_u,p"));
        EW.qD("eve(nt_)act*ion", event, actionType, "cal(l", call);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * tab has no parameter and is always the decoder's result for an empty literal. Pairing it
     * first with type gives six values in three EW.qD calls, so putParam is not needed.
     */
    public static void logGameAnswerPage(String type, String callUid, String beCalledUid,
                                         String callTagId, String chatId) {
        String tab = StringDecoder.decode("");
        EventRecord event = new EventRecord(StringDecoder.decode("gam(e_a)nsw*er_+pag,e"));
        EW.qD("tab", event, tab, "typ(e", type);
        EW.qD("cal(l_u)id", event, callUid, "be_(cal)led*_ui+d", beCalledUid);
        EW.qD("cal(l_t)ag_*id", event, callTagId, "cha(t_i)d", chatId);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Single-value event keyed by type rather than the action key.
     */
    public static void logGameGuideChat(String type) {
        EventRecord event = new EventRecord(StringDecoder.decode("Gam(e_g)uid*e_c+hat"));
        event.putParam(StringDecoder.decode("typ(e"), type);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType and roomType form one EW.qD pair.
     */
    public static void logGameListBottom(String actionType, String roomType) {
        EventRecord event = new EventRecord(StringDecoder.decode("gam(e_l)ist*_bo+tto,n"));
        EW.qD("eve(nt_)act*ion", event, actionType, "roo(m_t)ype", roomType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * groupname is attached alone through putParam under a decoded key.
     */
    public static void logGameLobbySwitchRight(String groupname) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("gam(e_l)obb*y_s+wip,e_r-igh.t"));
        event.putParam(StringDecoder.decode("gro(up_)nam*e"), groupname);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Pairs actionType with groupname, using the same groupname key literal as
     * logGameLobbySwitchRight.
     */
    public static void logGameLobbyAll(String actionType, String groupname) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("gam(e_l)obb*y_v+iew,_al-l"));
        EW.qD("eve(nt_)act*ion", event, actionType, "gro(up_)nam*e", groupname);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Bits of defaultFlags: 1 actionType, 2 packageType, 4 rewardId, 8 roomType, 16 result, 32
     * modeType. Flags 48 (16 + 32) replaces result and modeType only. Flags 63 replaces all six,
     * and bits of 64 or more are ignored.
     */
    public static void logGamePackage(String actionType, String packageType,
                                      String rewardId, String roomType, String result,
                                      String modeType, int defaultFlags) {
        if ((defaultFlags & 1) != 0) {
            actionType = StringDecoder.decode("");
        }
        if ((defaultFlags & 2) != 0) {
            packageType = StringDecoder.decode("");
        }
        if ((defaultFlags & 4) != 0) {
            rewardId = StringDecoder.decode("");
        }
        if ((defaultFlags & 8) != 0) {
            roomType = StringDecoder.decode("");
        }
        if ((defaultFlags & 16) != 0) {
            result = StringDecoder.decode("");
        }
        if ((defaultFlags & 32) != 0) {
            modeType = StringDecoder.decode("");
        }
        // Six values, after replacement, in three EW.qD pairs following the bit order.
        EventRecord event = new EventRecord(StringDecoder.decode("gam(e_p)ack*age"));
        EW.qD("eve(nt_)act*ion", event, actionType, "pac(kag)e_t*ype", packageType);
        EW.qD("rew(ard)_id", event, rewardId, "roo(m_t)ype", roomType);
        EW.qD("res(ult", event, result, "mod(e_t)ype", modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * fakeCall is a string reported as given; type and channelId form the EW.qD pair, and fakeCall
     * goes through putParam.
     */
    public static void logEndOfCall(String type, String channelId, String fakeCall) {
        EventRecord event = new EventRecord(StringDecoder.decode("end(_of)_ca*ll"));
        EW.qD("typ(e", event, type, "cha(nne)l_i*d", channelId);
        event.putParam(StringDecoder.decode("fak(e_c)all"), fakeCall);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Single-value event with a long event-name literal; only actionType is attached.
     */
    public static void logExchangePromotionChat(String actionType) {
        EventRecord event = new EventRecord(
                StringDecoder.decode("exc(han)ge_*pro+mot,ion-_ch.at_/sec0tio1n_a2nch3or"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * buttonType is paired with actionType in one EW.qD call.
     */
    public static void logExchangePromotionPopupAnchor(String actionType,
                                                       String buttonType) {
        EventRecord event = new EventRecord(
                StringDecoder.decode("exc(han)ge_*pro+mot,ion-_po.pup/_an0cho1r"));
        EW.qD("eve(nt_)act*ion", event, actionType, "btn(_ty)pe", buttonType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Three values: actionType with from through EW.qD, and targetUid through putParam.
     */
    public static void logExoticCallPopup(String actionType, String from,
                                          String targetUid) {
        EventRecord event = new EventRecord(StringDecoder.decode("exo(tic)_ca*ll_+pop,up"));
        EW.qD("eve(nt_)act*ion", event, actionType, "fro(m", from);
        event.putParam(StringDecoder.decode("tar(get)_ui*d"), targetUid);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * anchorUid goes under the same key literal that logHourlyRankEntrance uses for its anchorUid.
     */
    public static void logEnterPartyPopup(String actionType, String anchorUid) {
        EventRecord event = new EventRecord(StringDecoder.decode("ent(er_)par*ty_+pop,_up"));
        EW.qD("eve(nt_)act*ion", event, actionType, "ent(er_)anc*hor+_ui,d", anchorUid);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType and from form one EW.qD pair.
     */
    public static void logExpirationPopup(String actionType, String from) {
        EventRecord event = new EventRecord(StringDecoder.decode("exp(ira)tio*n_p+opu,p"));
        EW.qD("eve(nt_)act*ion", event, actionType, "fro(m", from);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Pairs actionType with role; the shape matches logFakeMatchListPage and logFakeMatchPage
     * apart from the event name.
     */
    public static void logFakeMatchCallPage(String actionType, String role) {
        EventRecord event = new EventRecord(StringDecoder.decode("fak(e_m)atc*h_c+all,_pa-ge"));
        EW.qD("eve(nt_)act*ion", event, actionType, "rol(e", role);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Same two-value shape as logFakeMatchCallPage, with its own event-name literal.
     */
    public static void logFakeMatchListPage(String actionType, String role) {
        EventRecord event = new EventRecord(StringDecoder.decode("fak(e_m)atc*h_l+ist,_pa-ge"));
        EW.qD("eve(nt_)act*ion", event, actionType, "rol(e", role);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Six values in three EW.qD pairs: from with selfIdentity, peerIdentity with liveId, and
     * roomType with targetUid.
     */
    public static void logFollow(String from, String selfIdentity, String peerIdentity,
                                 String liveId, String roomType, String targetUid) {
        EventRecord event = new EventRecord(StringDecoder.decode("fol(low"));
        EW.qD("fro(m", event, from, "sel(f_I)den*tit+y", selfIdentity);
        EW.qD("pee(r_I)den*tit+y", event, peerIdentity, "liv(e_i)d", liveId);
        EW.qD("roo(m_t)ype", event, roomType, "tar(get)_ui*d", targetUid);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Four values in two EW.qD pairs, type with filter and choose with from.
     */
    public static void logFilterPopup(String type, String filter, String choose,
                                      String from) {
        EventRecord event = new EventRecord(StringDecoder.decode("fil(ter)_po*p_u+p"));
        EW.qD("typ(e", event, type, "fil(ter", filter);
        EW.qD("cho(ose", event, choose, "fro(m", from);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Same two-value shape as the other fake-match page methods.
     */
    public static void logFakeMatchPage(String actionType, String role) {
        EventRecord event = new EventRecord(StringDecoder.decode("fak(e_m)atc*h_p+age"));
        EW.qD("eve(nt_)act*ion", event, actionType, "rol(e", role);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType and shareType form one EW.qD pair.
     */
    public static void logInvitationRewardShare(String actionType, String shareType) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("Inv(ita)tio*n_r+ewa,rd_-sha.re"));
        EW.qD("eve(nt_)act*ion", event, actionType, "sha(re_)typ*e", shareType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Seven values: three EW.qD pairs (roomCallId with subAction, endReason with from, targetUid
     * with extraMsg), then role alone through putParam.
     */
    public static void logActionPrivateRoom(String roomCallId, String subAction,
                                            String endReason, String from,
                                            String targetUid, String extraMsg,
                                            String role) {
        EventRecord event = new EventRecord(StringDecoder.decode("act(ion)_pr*iva+te_,roo-m"));
        EW.qD("roo(m_c)all*_id", event, roomCallId, "sub(_ac)tio*n", subAction);
        EW.qD("end(_re)aso*n", event, endReason, "fro(m", from);
        EW.qD("tar(get)_ui*d", event, targetUid, "ext(ra_)msg", extraMsg);
        event.putParam(StringDecoder.decode("rol(e"), role);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Three values: actionType with type through EW.qD, and room through putParam.
     */
    public static void logActionRecommend(String actionType, String type, String room) {
        EventRecord event = new EventRecord(StringDecoder.decode("act(ion)_re*com+men,d"));
        EW.qD("eve(nt_)act*ion", event, actionType, "typ(e", type);
        event.putParam(StringDecoder.decode("roo(m"), room);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Single value keyed by type.
     */
    public static void logInvitePk(String type) {
        EventRecord event = new EventRecord(StringDecoder.decode("Inv(ite)_pk"));
        event.putParam(StringDecoder.decode("typ(e"), type);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType pairs with anchorUid, and userUid, the odd one out, goes through putParam.
     */
    public static void logLiveCloseRoomCancel(String actionType, String anchorUid,
                                              String userUid) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("liv(e_c)los*e_r+oom,_ca-nce.l"));
        EW.qD("eve(nt_)act*ion", event, actionType, "anc(hor)_ui*d", anchorUid);
        event.putParam(StringDecoder.decode("use(r_u)id"), userUid);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * The key and the value share the literal tab; only the caller's tab value changes.
     */
    public static void logImTab(String tab) {
        EventRecord event = new EventRecord(StringDecoder.decode("im_(tab"));
        event.putParam(StringDecoder.decode("tab"), tab);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * type and button form the EW.qD pair, and scene is added with putParam.
     */
    public static void logIntimacyFeatureGuide(String type, String button,
                                               String scene) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("int(ima)cy_*fea+tur,e_g-uid.e"));
        EW.qD("typ(e", event, type, "but(ton", button);
        event.putParam(StringDecoder.decode("sce(ne"), scene);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * type and button form one EW.qD pair; no third value.
     */
    public static void logIntimacyGiftSend(String type, String button) {
        EventRecord event = new EventRecord(StringDecoder.decode("int(ima)cy_*gif+t_s,end"));
        EW.qD("typ(e", event, type, "but(ton", button);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType and role form one EW.qD pair.
     */
    public static void logIntimacyInstructions(String actionType, String role) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("int(ima)cy_*ins+tru,cti-ons"));
        EW.qD("eve(nt_)act*ion", event, actionType, "rol(e", role);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Eight values in four EW.qD pairs; loadingTime and result are strings reported as given, not
     * measured here.
     */
    public static void logInformationCard(String actionType, String role,
                                          String anchorUid, String liveId,
                                          String loadingTime, String result,
                                          String roomType, String modeType) {
        EventRecord event = new EventRecord(StringDecoder.decode("inf(orm)ati*on_+car,d"));
        EW.qD("eve(nt_)act*ion", event, actionType, "rol(e", role);
        EW.qD("anc(hor)_ui*d", event, anchorUid, "liv(e_i)d", liveId);
        EW.qD("loa(din)g_t*ime", event, loadingTime, "res(ult", result);
        EW.qD("roo(m_t)ype", event, roomType, "mod(e_t)ype", modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Bits of defaultFlags: 1 actionType, 2 listUserNumber, 4 targetUid, 8 from. listUserNumber is
     * a string even though it holds a count. Flags 6 (2 + 4) replaces listUserNumber and targetUid
     * and keeps actionType and from.
     */
    public static void logIntimacyInvitation(String actionType, String listUserNumber,
                                             String targetUid, String from, int defaultFlags) {
        if ((defaultFlags & 1) != 0) {
            actionType = StringDecoder.decode("");
        }
        if ((defaultFlags & 2) != 0) {
            listUserNumber = StringDecoder.decode("");
        }
        if ((defaultFlags & 4) != 0) {
            targetUid = StringDecoder.decode("");
        }
        if ((defaultFlags & 8) != 0) {
            from = StringDecoder.decode("");
        }
        // The four values, after replacement, go out as two EW.qD pairs.
        EventRecord event =
                new EventRecord(StringDecoder.decode("int(ima)cy_*inv+ita,tio-n"));
        EW.qD("eve(nt_)act*ion", event, actionType, "lis(t_u)ser*_nu+mbe,r", listUserNumber);
        EW.qD("tar(get)_ui*d", event, targetUid, "fro(m", from);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Single-value event attached through putParam.
     */
    public static void logIntimacyLiverReward(String actionType) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("int(ima)cy_*liv+e_r,ewa-rd"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Single-value event; logInvitationRewardShare sends a related event that also carries a share
     * type.
     */
    public static void logInvitationReward(String actionType) {
        EventRecord event = new EventRecord(StringDecoder.decode("Inv(ita)tio*n_r+ewa,rd"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Four values in two EW.qD pairs, from with role and roomRole with modeType.
     */
    public static void logInvitedTakeMic(String from, String role, String roomRole,
                                         String modeType) {
        EventRecord event = new EventRecord(StringDecoder.decode("inv(ite)d_t*ake+_mi,c"));
        EW.qD("fro(m", event, from, "rol(e", role);
        EW.qD("roo(m_r)ole", event, roomRole, "mod(e_t)ype", modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType and anchorUid form one EW.qD pair.
     */
    public static void logLiveCloseLive(String actionType, String anchorUid) {
        EventRecord event = new EventRecord(StringDecoder.decode("liv(e_c)los*e_l+ive"));
        EW.qD("eve(nt_)act*ion", event, actionType, "anc(hor)_ui*d", anchorUid);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType and from form one EW.qD pair.
     */
    public static void logGoldenEggPopup(String actionType, String from) {
        EventRecord event = new EventRecord(StringDecoder.decode("gol(den)_eg*g_p+opu,p"));
        EW.qD("eve(nt_)act*ion", event, actionType, "fro(m", from);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType with groupName through EW.qD, and groupId through putParam.
     * logGroupFoundPopupDefault fixes both group values.
     */
    public static void logGroupFoundPopup(String actionType, String groupName,
                                          String groupId) {
        EventRecord event = new EventRecord(StringDecoder.decode("gro(up_)fou*nd_+pop,up"));
        EW.qD("eve(nt_)act*ion", event, actionType, "gro(up_)nam*e", groupName);
        event.putParam(StringDecoder.decode("gro(up_)id"), groupId);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Delegates with groupName and groupId each replaced by the decoder's result for an empty
     * literal, so only actionType varies.
     */
    public static void logGroupFoundPopupDefault(String actionType) {
        logGroupFoundPopup(actionType, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * actionType pairs with chooseNumber, and chooseId goes through putParam. logGroupFoundDefault
     * fixes both choose values.
     */
    public static void logGroupFound(String actionType, String chooseNumber,
                                     String chooseId) {
        EventRecord event = new EventRecord(StringDecoder.decode("gro(up_)fou*nd"));
        EW.qD("eve(nt_)act*ion", event, actionType, "cho(ose)_nu*mbe+r", chooseNumber);
        event.putParam(StringDecoder.decode("cho(ose)_id"), chooseId);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Delegates to logGroupFound with chooseNumber and chooseId fixed to the decoder's result for
     * an empty literal.
     */
    public static void logGroupFoundDefault(String actionType) {
        logGroupFound(actionType, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Five values: actionType with anchorUid and role with roomType through EW.qD, then modeType
     * through putParam.
     */
    public static void logHourlyRankEntrance(String actionType, String anchorUid,
                                             String role, String roomType,
                                             String modeType) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("hou(rly)_ra*nk_+ent,ran-ce"));
        EW.qD("eve(nt_)act*ion", event, actionType, "ent(er_)anc*hor+_ui,d", anchorUid);
        EW.qD("rol(e", event, role, "roo(m_t)ype", roomType);
        event.putParam(StringDecoder.decode("mod(e_t)ype"), modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Single value keyed by type.
     */
    public static void logImNext(String type) {
        EventRecord event = new EventRecord(StringDecoder.decode("im_(nex)t"));
        event.putParam(StringDecoder.decode("typ(e"), type);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType and role through EW.qD, with scene added by putParam.
     */
    public static void logImRoomDialogue(String actionType, String role,
                                         String scene) {
        EventRecord event = new EventRecord(StringDecoder.decode("im_(roo)m_d*ial+ogu,e"));
        EW.qD("eve(nt_)act*ion", event, actionType, "rol(e", role);
        event.putParam(StringDecoder.decode("sce(ne"), scene);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Single-value settings event.
     */
    public static void logImSubSetting(String actionType) {
        EventRecord event = new EventRecord(StringDecoder.decode("im_(sub)_se*tti+ng"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * type and visitorData form one EW.qD pair; visitorData is a single string, not parsed here.
     */
    public static void logLoginTypeState(String type, String visitorData) {
        EventRecord event = new EventRecord(StringDecoder.decode("log(in_)typ*e_s+tat,e"));
        EW.qD("typ(e", event, type, "vis(ito)r_d*ata", visitorData);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Six values in three pairs; the parameter named action goes under the same key literal that
     * other methods use for actionType.
     */
    public static void logMatchConnectPackage(String connectingTime, String tag,
                                              String action, String targetUid,
                                              String callTagId, String chatId) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("mat(ch_)con*nec+t_p,age"));
        EW.qD("con(nec)tin*g_t+ime", event, connectingTime, "tag", tag);
        EW.qD("eve(nt_)act*ion", event, action, "tar(get)_ui*d", targetUid);
        EW.qD("cal(l_t)ag_*id", event, callTagId, "cha(t_i)d", chatId);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Single value keyed by type.
     */
    public static void logMatchPk(String type) {
        EventRecord event = new EventRecord(StringDecoder.decode("mat(ch_)pk"));
        event.putParam(StringDecoder.decode("typ(e"), type);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType with tab through EW.qD, and subTab through putParam; logMessageBagTabDefault
     * fixes subTab.
     */
    public static void logMessageBagTab(String actionType, String tab, String subTab) {
        EventRecord event = new EventRecord(StringDecoder.decode("me_(bag)_ta*b"));
        EW.qD("eve(nt_)act*ion", event, actionType, "tab", tab);
        event.putParam(StringDecoder.decode("sub(_ta)b"), subTab);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Single-value popup event attached through putParam.
     */
    public static void logLiveRejectPopup(String actionType) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("liv(e__)rej*ect+_po,p_u-p"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Takes fifteen values and a defaultFlags of nineteen bits. Bits are numbered in the order
     * keys are attached, not in parameter order, because stage, gameId, role and micTime have no
     * parameter. Bit 1 type, 2 stage, 4 errorMsg, 8 anchorUid, 16 roomId, 32 liveId, 64 roomType,
     * 128 gameId, 256 from, 512 watchTime, 1024 renderTime, 2048 minimizeWatchTime, 4096 role,
     * 8192 payTag, 16384 modeType, 32768 anchorTag, 65536 ext, 131072 micTime, 262144 isSwipe.
     */
    public static void logLiveRoom(String type, String errorMsg, String anchorUid,
                                   String roomId, String liveId, String roomType,
                                   String from, String watchTime, String renderTime,
                                   String minimizeWatchTime, String payTag,
                                   String modeType, String anchorTag, String ext,
                                   String isSwipe, int defaultFlags) {
        if ((defaultFlags & 1) != 0) {
            type = StringDecoder.decode("");
        }
        // stage, game id, role and mic time are only sent as empty values when their bit is set
        String stage = null;
        if ((defaultFlags & 2) != 0) {
            stage = StringDecoder.decode("");
        }
        if ((defaultFlags & 4) != 0) {
            errorMsg = StringDecoder.decode("");
        }
        if ((defaultFlags & 8) != 0) {
            anchorUid = StringDecoder.decode("");
        }
        if ((defaultFlags & 16) != 0) {
            roomId = StringDecoder.decode("");
        }
        if ((defaultFlags & 32) != 0) {
            liveId = StringDecoder.decode("");
        }
        if ((defaultFlags & 64) != 0) {
            roomType = StringDecoder.decode("");
        }
        String gameId = null;
        if ((defaultFlags & 128) != 0) {
            gameId = StringDecoder.decode("");
        }
        if ((defaultFlags & 256) != 0) {
            from = StringDecoder.decode("");
        }
        if ((defaultFlags & 512) != 0) {
            watchTime = StringDecoder.decode("");
        }
        if ((defaultFlags & 1024) != 0) {
            renderTime = StringDecoder.decode("");
        }
        if ((defaultFlags & 2048) != 0) {
            minimizeWatchTime = StringDecoder.decode("");
        }
        String role = null;
        if ((defaultFlags & 4096) != 0) {
            role = StringDecoder.decode("");
        }
        if ((defaultFlags & 8192) != 0) {
            payTag = StringDecoder.decode("");
        }
        if ((defaultFlags & 16384) != 0) {
            modeType = StringDecoder.decode("");
        }
        if ((defaultFlags & 32768) != 0) {
            anchorTag = StringDecoder.decode("");
        }
        if ((defaultFlags & 65536) != 0) {
            ext = StringDecoder.decode("");
        }
        String micTime = null;
        if ((defaultFlags & 131072) != 0) {
            micTime = StringDecoder.decode("");
        }
        if ((defaultFlags & 262144) != 0) {
            isSwipe = StringDecoder.decode("");
        }
        // Example: flags 4224 (4096 + 128) replaces role and gameId, leaves stage and micTime
        // null, and passes the other thirteen caller values unchanged. Flags 524287 sets all
        // nineteen bits.
        EventRecord event = new EventRecord(StringDecoder.decode("liv(e_r)oom"));
        EW.qD("typ(e", event, type, "sta(ge", stage);
        EW.qD("err(or_)msg", event, errorMsg, "anc(hor)_ui*d", anchorUid);
        EW.qD("roo(m_i)d", event, roomId, "liv(e_i)d", liveId);
        EW.qD("roo(m_t)ype", event, roomType, "gam(e_i)d", gameId);
        EW.qD("fro(m", event, from, "wat(ch_)tim*e", watchTime);
        EW.qD("ren(der)_ti*me", event, renderTime, "min(imi)ze_*wat+ch_,tim-e", minimizeWatchTime);
        EW.qD("rol(e", event, role, "pay(_ta)g", payTag);
        EW.qD("mod(e_t)ype", event, modeType, "anc(hor)_ta*g", anchorTag);
        EW.qD("ext", event, ext, "mic(_ti)me", micTime);
        // isSwipe is the nineteenth value, so it has no partner and goes alone through putParam.
        event.putParam(StringDecoder.decode("is_(swi)pe"), isSwipe);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Five values: two EW.qD pairs (type with boxType, roomType with roomGameId), then liveId
     * through putParam.
     */
    public static void logLiveTreasureReward(String type, String boxType,
                                             String roomType, String roomGameId,
                                             String liveId) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("liv(e_t)rea*sur+e_r,ewa-rd"));
        EW.qD("typ(e", event, type, "box(_ty)pe", boxType);
        EW.qD("roo(m_t)ype", event, roomType, "roo(m_g)ame*_id", roomGameId);
        event.putParam(StringDecoder.decode("liv(e_i)d"), liveId);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Eleven values: five EW.qD pairs, then from through putParam. The parameter named action goes
     * under the same key literal that other methods use for actionType.
     */
    public static void logLiveTreasureRewardPopup(String type, String action,
                                                  String receive, String getGems,
                                                  String boxType, String roomType,
                                                  String liveId, String roomGameId,
                                                  String watchTime,
                                                  String taskTime, String from) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("liv(e_t)rea*sur+e_r,ewa-rd_.pop/_up"));
        EW.qD("typ(e", event, type, "eve(nt_)act*ion", action);
        EW.qD("rec(eiv)e", event, receive, "get(_ge)ms", getGems);
        EW.qD("box(_ty)pe", event, boxType, "roo(m_t)ype", roomType);
        EW.qD("liv(e_i)d", event, liveId, "roo(m_g)ame*_id", roomGameId);
        EW.qD("wat(ch_)tim*e", event, watchTime, "tas(k_t)ime", taskTime);
        event.putParam(StringDecoder.decode("fro(m"), from);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * roomId and roomType are paired with key literals that differ from the ones logLiveRoom pairs
     * with its roomId and roomType; modeType, the seventh value, goes through putParam.
     */
    public static void logLiveSlide(String roomId, String anchorUid,
                                    String result, String liveTag,
                                    String roomType, String liveId,
                                    String modeType) {
        EventRecord event = new EventRecord(StringDecoder.decode("liv(e_s)lid*e"));
        EW.qD("eve(nt_)roo*m", event, roomId, "anc(hor)_ui*d", anchorUid);
        EW.qD("res(ult", event, result, "liv(e_t)ag_*id", liveTag);
        EW.qD("roo(mTy)pe", event, roomType, "liv(e_i)d", liveId);
        event.putParam(StringDecoder.decode("mod(e_t)ype"), modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Four values in two EW.qD pairs; roomType uses the same key literal as in logLiveSlide.
     */
    public static void logLiveUserAvatarAudienceList(String actionType, String anchorUid,
                                                     String roomType, String modeType) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("liv(e_u)ser*_au+die,nce-_li.st"));
        EW.qD("eve(nt_)act*ion", event, actionType, "anc(hor)_ui*d", anchorUid);
        EW.qD("roo(mTy)pe", event, roomType, "mod(e_t)ype", modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Four values in two EW.qD pairs, type with roomType and liveId with modeType.
     */
    public static void logLiveTool(String type, String roomType, String liveId,
                                   String modeType) {
        EventRecord event = new EventRecord(StringDecoder.decode("liv(e_t)ool"));
        EW.qD("typ(e", event, type, "roo(m_t)ype", roomType);
        EW.qD("liv(e_i)d", event, liveId, "mod(e_t)ype", modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Takes thirteen values and a defaultFlags of fifteen bits, numbered by key order: 1
     * subAction, 2 targetUid, 4 picUrl, 8 follow, 16 roomType, 32 from, 64 onTime, 128 list, 256
     * gameId, 512 traitsTab, 1024 anchorTag, 2048 requestId, 4096 modeType, 8192 liveId, 16384
     * vipRecommend. onTime and traitsTab have no parameter.
     */
    public static void logLiveWallView(String subAction, String targetUid,
                                       String picUrl, String follow, String roomType,
                                       String from, String list, String gameId,
                                       String anchorTag, String requestId,
                                       String modeType, String liveId,
                                       String vipRecommend, int defaultFlags) {
        if ((defaultFlags & 1) != 0) {
            subAction = StringDecoder.decode("");
        }
        if ((defaultFlags & 2) != 0) {
            targetUid = StringDecoder.decode("");
        }
        if ((defaultFlags & 4) != 0) {
            picUrl = StringDecoder.decode("");
        }
        if ((defaultFlags & 8) != 0) {
            follow = StringDecoder.decode("");
        }
        if ((defaultFlags & 16) != 0) {
            roomType = StringDecoder.decode("");
        }
        if ((defaultFlags & 32) != 0) {
            from = StringDecoder.decode("");
        }
        // on-time and traits tab are only sent as empty values when their bit is set
        String onTime = null;
        if ((defaultFlags & 64) != 0) {
            onTime = StringDecoder.decode("");
        }
        if ((defaultFlags & 128) != 0) {
            list = StringDecoder.decode("");
        }
        if ((defaultFlags & 256) != 0) {
            gameId = StringDecoder.decode("");
        }
        String traitsTab = null;
        if ((defaultFlags & 512) != 0) {
            traitsTab = StringDecoder.decode("");
        }
        if ((defaultFlags & 1024) != 0) {
            anchorTag = StringDecoder.decode("");
        }
        if ((defaultFlags & 2048) != 0) {
            requestId = StringDecoder.decode("");
        }
        if ((defaultFlags & 4096) != 0) {
            modeType = StringDecoder.decode("");
        }
        if ((defaultFlags & 8192) != 0) {
            liveId = StringDecoder.decode("");
        }
        if ((defaultFlags & 16384) != 0) {
            vipRecommend = StringDecoder.decode("");
        }
        // Example: flags 576 (512 + 64) sets both locals and keeps every caller value. Flags 32767
        // sets all fifteen bits.
        EventRecord event = new EventRecord(StringDecoder.decode("liv(e_w)all*_vi+ew"));
        EW.qD("sub(_ac)tio*n", event, subAction, "tar(get)_ui*d", targetUid);
        EW.qD("pic(_ur)l", event, picUrl, "fol(low", follow);
        EW.qD("roo(m_t)ype", event, roomType, "fro(m", from);
        EW.qD("on_(tim)e", event, onTime, "lis(t", list);
        EW.qD("gam(e_i)d", event, gameId, "tra(its)_ta*b", traitsTab);
        EW.qD("anc(hor)_ta*g", event, anchorTag, "req(ues)t_i*d", requestId);
        EW.qD("mod(e_t)ype", event, modeType, "liv(e_i)d", liveId);
        // vipRecommend is the fifteenth value, so it goes alone through putParam.
        event.putParam(StringDecoder.decode("vip(_re)com*men+d"), vipRecommend);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Four values in two EW.qD pairs, actionType with userUid and targetUid with result.
     */
    public static void logLiveWonGo(String actionType, String userUid, String targetUid,
                                    String result) {
        EventRecord event = new EventRecord(StringDecoder.decode("liv(e_w)on_*go"));
        EW.qD("eve(nt_)act*ion", event, actionType, "use(r_u)id", userUid);
        EW.qD("tar(get)_ui*d", event, targetUid, "res(ult", result);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * roomType and liveId have no parameters and are always the decoder's result for an empty
     * literal, so only type changes between calls.
     */
    public static void logLiveEnded(String type) {
        String roomType = StringDecoder.decode("");
        String liveId = StringDecoder.decode("");
        EventRecord event = new EventRecord(StringDecoder.decode("liv(e_e)nde*d"));
        EW.qD("typ(e", event, type, "roo(mTy)pe", roomType);
        event.putParam(StringDecoder.decode("liv(e_i)d"), liveId);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Ten values in five EW.qD pairs, with no putParam.
     */
    public static void logLiveGame(String actionType, String from, String type,
                                   String anchorUid, String liveId,
                                   String loadingTime, String result,
                                   String roomType, String role, String modeType) {
        EventRecord event = new EventRecord(StringDecoder.decode("liv(e_g)ame"));
        EW.qD("eve(nt_)act*ion", event, actionType, "fro(m", from);
        EW.qD("typ(e", event, type, "anc(hor)_ui*d", anchorUid);
        EW.qD("liv(e_i)d", event, liveId, "loa(din)g_t*ime", loadingTime);
        EW.qD("res(ult", event, result, "roo(m_t)ype", roomType);
        EW.qD("rol(e", event, role, "mod(e_t)ype", modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Five values: two EW.qD pairs, then modeType through putParam.
     */
    public static void logLiveIntentionGift(String actionType, String anchorUid, String result,
                                            String roomType, String modeType) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("liv(e_i)nte*nti+on_,gif-t"));
        EW.qD("eve(nt_)act*ion", event, actionType, "anc(hor)_ui*d", anchorUid);
        EW.qD("res(ult", event, result, "roo(mTy)pe", roomType);
        event.putParam(StringDecoder.decode("mod(e_t)ype"), modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Five values: actionType with anchorUid and from with roomType through EW.qD, then modeType
     * through putParam.
     */
    public static void logLiveLike(String actionType, String anchorUid, String from,
                                   String roomType, String modeType) {
        EventRecord event = new EventRecord(StringDecoder.decode("liv(e_l)ike"));
        EW.qD("eve(nt_)act*ion", event, actionType, "anc(hor)_ui*d", anchorUid);
        EW.qD("fro(m", event, from, "roo(mTy)pe", roomType);
        event.putParam(StringDecoder.decode("mod(e_t)ype"), modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Seven values: three EW.qD pairs, then modeType through putParam. action goes under the key
     * literal that other methods use for actionType; logLivePayActionFinishDefault fixes giftId,
     * giftName and action.
     */
    public static void logLivePayActionFinish(String type, String giftId,
                                              String giftName, String action,
                                              String roomType, String liveId,
                                              String modeType) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("liv(e_p)ay_*act+ion,_fi-nis.h_s/et"));
        EW.qD("typ(e", event, type, "gif(t_i)d", giftId);
        EW.qD("gif(t_n)ame", event, giftName, "eve(nt_)act*ion", action);
        EW.qD("roo(m_t)ype", event, roomType, "liv(e_i)d", liveId);
        event.putParam(StringDecoder.decode("mod(e_t)ype"), modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Four values in two EW.qD pairs.
     */
    public static void logLiveMoreMinimize(String actionType, String roomType, String type,
                                           String modeType) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("liv(e_m)ore*_mi+nim,ize"));
        EW.qD("eve(nt_)act*ion", event, actionType, "roo(m_t)ype", roomType);
        EW.qD("typ(e", event, type, "mod(e_t)ype", modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Delegates with giftId, giftName and action each replaced by the decoder's result for an
     * empty literal; type, roomType, liveId and modeType come from the caller.
     */
    public static void logLivePayActionFinishDefault(String type, String roomType,
                                                     String liveId, String modeType) {
        logLivePayActionFinish(type, StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), roomType, liveId, modeType);
    }

    /**
     * Single-value ranking event attached through putParam.
     */
    public static void logLiveLuckyGiftRank(String actionType) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("liv(e_l)uck*y_g+ift,_ra-nk"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType goes under the same key literal that subAction uses in logActionPrivateRoom and
     * logLiveWallView, not the action key.
     */
    public static void logLivePayActionSet(String actionType, String roomType, String liveId,
                                           String modeType) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("liv(e_p)ay_*act+ion,_se-t"));
        EW.qD("sub(_ac)tio*n", event, actionType, "roo(m_t)ype", roomType);
        EW.qD("liv(e_i)d", event, liveId, "mod(e_t)ype", modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Four values in two EW.qD pairs, actionType with ownerUid and from with modeType.
     */
    public static void logPartyFollowButton(String actionType, String ownerUid, String from,
                                            String modeType) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("par(ty_)fol*low+_bu,tto-n"));
        EW.qD("eve(nt_)act*ion", event, actionType, "own(er_)uid", ownerUid);
        EW.qD("fro(m", event, from, "mod(e_t)ype", modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * type with packType through EW.qD, and role through putParam.
     */
    public static void logPartyGiftPack(String type, String packType, String role) {
        EventRecord event = new EventRecord(StringDecoder.decode("par(ty_)gif*t_p+ack"));
        EW.qD("typ(e", event, type, "pac(k_t)ype", packType);
        event.putParam(StringDecoder.decode("rol(e"), role);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType and role form one EW.qD pair; logMomentLiveHighlight sends the same keys under
     * another event name.
     */
    public static void logMomentLiveHighlightPopup(String actionType, String role) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("mom(ent)_li*ve_+hig,hli-ght._po/pup"));
        EW.qD("eve(nt_)act*ion", event, actionType, "rol(e", role);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Single-value popup event.
     */
    public static void logMomentLiveRecordPopup(String actionType) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("mom(ent)_li*ve_+rec,ord-_po.pup"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * The parameter named type goes under the same key literal that logMonthlyCardPopup uses for
     * type and logVipGuidePopup uses for monthlyCardType.
     */
    public static void logMonthlyCardPage(String actionType, String from, String type) {
        EventRecord event = new EventRecord(StringDecoder.decode("mon(thl)y_c*ard+_pa,ge"));
        EW.qD("eve(nt_)act*ion", event, actionType, "fro(m", from);
        event.putParam(StringDecoder.decode("mon(thl)y_c*ard+_ty,pe"), type);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Five values: two EW.qD pairs, then modeType through putParam.
     */
    public static void logMusicPanel(String actionType, String musicQuantity, String roomType,
                                     String role, String modeType) {
        EventRecord event = new EventRecord(StringDecoder.decode("mus(ic_)pan*el"));
        EW.qD("eve(nt_)act*ion", event, actionType, "mus(ic_)qua*nti+ty", musicQuantity);
        EW.qD("roo(m_t)ype", event, roomType, "rol(e", role);
        event.putParam(StringDecoder.decode("mod(e_t)ype"), modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Unlike logMusicPanel, modeType has no parameter here and is always the decoder's result for
     * an empty literal.
     */
    public static void logMusicScanPanel(String actionType, String addMusicQuantity,
                                         String roomType, String role) {
        String modeType = StringDecoder.decode("");
        EventRecord event = new EventRecord(StringDecoder.decode("mus(ic_)sca*n_p+ane,l"));
        EW.qD("eve(nt_)act*ion", event, actionType, "add(_mu)sic*_qu+ant,ity", addMusicQuantity);
        EW.qD("roo(m_t)ype", event, roomType, "rol(e", role);
        event.putParam(StringDecoder.decode("mod(e_t)ype"), modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Same keys and shape as logMonthlyCardPage, under its own event-name literal.
     */
    public static void logMonthlyCardPopup(String actionType, String from, String type) {
        EventRecord event = new EventRecord(StringDecoder.decode("mon(thl)y_c*ard+_po,pup"));
        EW.qD("eve(nt_)act*ion", event, actionType, "fro(m", from);
        event.putParam(StringDecoder.decode("mon(thl)y_c*ard+_ty,pe"), type);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Four values in two EW.qD pairs.
     */
    public static void logMusicEntrance(String actionType, String roomType, String role,
                                        String modeType) {
        EventRecord event = new EventRecord(StringDecoder.decode("mus(ic_)ent*ran+ce"));
        EW.qD("eve(nt_)act*ion", event, actionType, "roo(m_t)ype", roomType);
        EW.qD("rol(e", event, role, "mod(e_t)ype", modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Five values: two EW.qD pairs, then showReason through putParam. logPaidLivePageDefault
     * builds these arguments from flags.
     */
    public static void logPaidLivePage(String actionType, String liveId, String modeType,
                                       String anchorId, String showReason) {
        EventRecord event = new EventRecord(StringDecoder.decode("pai(d_l)ive*_pa+ge"));
        EW.qD("eve(nt_)act*ion", event, actionType, "liv(e_i)d", liveId);
        EW.qD("mod(e_t)ype", event, modeType, "anc(hor)_id", anchorId);
        event.putParam(StringDecoder.decode("sho(w_r)eas*on"), showReason);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Bits of defaultFlags: 1 actionType, 2 liveId, 4 modeType, 8 anchorId, 16 showReason.
     * modeType and showReason have no parameter and stay null unless their bit is set. Flags 20 (4
     * + 16) sets both and keeps the three caller values.
     */
    public static void logPaidLivePageDefault(String actionType, String liveId, String anchorId,
                                              int defaultFlags) {
        if ((defaultFlags & 1) != 0) {
            actionType = StringDecoder.decode("");
        }
        if ((defaultFlags & 2) != 0) {
            liveId = StringDecoder.decode("");
        }
        String modeType = null;
        if ((defaultFlags & 4) != 0) {
            modeType = StringDecoder.decode("");
        }
        if ((defaultFlags & 8) != 0) {
            anchorId = StringDecoder.decode("");
        }
        String showReason = null;
        if ((defaultFlags & 16) != 0) {
            showReason = StringDecoder.decode("");
        }
        logPaidLivePage(actionType, liveId, modeType, anchorId, showReason);
    }

    /**
     * actionType and tag form one EW.qD pair.
     */
    public static void logMatchPage(String actionType, String tag) {
        EventRecord event = new EventRecord(StringDecoder.decode("mat(ch_)pag*e"));
        EW.qD("eve(nt_)act*ion", event, actionType, "tag", tag);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Delegates to logMessageBagTab with subTab fixed to the decoder's result for an empty
     * literal.
     */
    public static void logMessageBagTabDefault(String actionType, String tab) {
        logMessageBagTab(actionType, tab, StringDecoder.decode(""));
    }

    /**
     * type and modeType form one EW.qD pair.
     */
    public static void logMemberQuit(String type, String modeType) {
        EventRecord event = new EventRecord(StringDecoder.decode("mem(ber)_qu*it"));
        EW.qD("typ(e", event, type, "mod(e_t)ype", modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * type with role through EW.qD, and message, reported as given, through putParam.
     */
    public static void logMessageVoice(String type, String role, String message) {
        EventRecord event = new EventRecord(StringDecoder.decode("mes(sag)e_v*oic+e"));
        EW.qD("typ(e", event, type, "rol(e", role);
        event.putParam(StringDecoder.decode("mes(sag)e"), message);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Seven values: three EW.qD pairs, then modeType through putParam.
     */
    public static void logMicEmoji(String actionType, String result, String emojiName,
                                   String roomType, String role,
                                   String liveId, String modeType) {
        EventRecord event = new EventRecord(StringDecoder.decode("mic(_em)oji"));
        EW.qD("eve(nt_)act*ion", event, actionType, "res(ult", result);
        EW.qD("emo(ji_)nam*e", event, emojiName, "roo(m_t)ype", roomType);
        EW.qD("rol(e", event, role, "liv(e_i)d", liveId);
        event.putParam(StringDecoder.decode("mod(e_t)ype"), modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Delegates to logMissCallPopup, defined further down, with callSuccess fixed to the decoder's
     * result for an empty literal; the other four values come from the caller.
     */
    public static void logMissCallPopupDefault(String type, String callUid,
                                               String beCalledUid, String callMatchId) {
        logMissCallPopup(type, StringDecoder.decode(""), callUid, beCalledUid, callMatchId);
    }

    /**
     * Four values in two EW.qD pairs; action goes under the key literal that other methods use for
     * actionType.
     */
    public static void logModifyInformation(String type, String action, String from,
                                            String role) {
        EventRecord event = new EventRecord(StringDecoder.decode("mod(ify)_in*for+mat,ion"));
        EW.qD("typ(e", event, type, "eve(nt_)act*ion", action);
        EW.qD("fro(m", event, from, "rol(e", role);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Five values: two EW.qD pairs, then roomTheme through putParam.
     */
    public static void logMinimizePage(String actionType, String gameName, String role,
                                       String roomType, String roomTheme) {
        EventRecord event = new EventRecord(StringDecoder.decode("min(imi)ze_*pag+e"));
        EW.qD("eve(nt_)act*ion", event, actionType, "gam(e_n)ame", gameName);
        EW.qD("rol(e", event, role, "roo(m_t)ype", roomType);
        event.putParam(StringDecoder.decode("roo(m_t)hem*e"), roomTheme);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Same keys as logMomentLiveHighlightPopup, under a shorter event-name literal.
     */
    public static void logMomentLiveHighlight(String actionType, String role) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("mom(ent)_li*ve_+hig,hli-ght"));
        EW.qD("eve(nt_)act*ion", event, actionType, "rol(e", role);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Five values: type with callSuccess and callUid with beCalledUid through EW.qD, then
     * callMatchId through putParam.
     */
    public static void logMissCallPopup(String type, String callSuccess, String callUid,
                                        String beCalledUid, String callMatchId) {
        EventRecord event = new EventRecord(StringDecoder.decode("mis(s_c)all*_po+pup"));
        EW.qD("typ(e", event, type, "if_(cal)l_s*ucc+ess", callSuccess);
        EW.qD("cal(l_u)id", event, callUid, "be_(cal)led*_ui+d", beCalledUid);
        event.putParam(StringDecoder.decode("cal(l_m)atc*h_i+d"), callMatchId);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType and type form one EW.qD pair.
     */
    public static void logRechargeDayIm(String actionType, String type) {
        EventRecord event = new EventRecord(StringDecoder.decode("Rec(har)ge_*day+_im"));
        EW.qD("eve(nt_)act*ion", event, actionType, "typ(e", type);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Four values in two EW.qD pairs. logResellerListPageDefault builds these from flags.
     */
    public static void logResellerListPage(String type, String actionType,
                                           String resellerUid, String result) {
        EventRecord event = new EventRecord(StringDecoder.decode("res(ell)er_*lis+t_p,age"));
        EW.qD("typ(e", event, type, "eve(nt_)act*ion", actionType);
        EW.qD("res(ell)er_*uid", event, resellerUid, "res(ult", result);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Bits of defaultFlags: 1 type, 2 actionType, 4 resellerUid, 8 result. result has no parameter
     * and stays null unless bit 8 is set. Flags 3 replaces type and actionType, keeps resellerUid,
     * and passes a null result.
     */
    public static void logResellerListPageDefault(String type, String actionType,
                                                  String resellerUid, int defaultFlags) {
        if ((defaultFlags & 1) != 0) {
            type = StringDecoder.decode("");
        }
        if ((defaultFlags & 2) != 0) {
            actionType = StringDecoder.decode("");
        }
        if ((defaultFlags & 4) != 0) {
            resellerUid = StringDecoder.decode("");
        }
        String result = null;
        if ((defaultFlags & 8) != 0) {
            result = StringDecoder.decode("");
        }
        logResellerListPage(type, actionType, resellerUid, result);
    }

    /**
     * type and startCount form one EW.qD pair; logPraiseGuideDefault fixes startCount.
     */
    public static void logPraiseGuide(String type, String startCount) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("pra(ise)_gu*ide+d_p,op_-up"));
        EW.qD("typ(e", event, type, "sta(r_c)oun*t", startCount);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType with tag through EW.qD, and targetAnchorUid through putParam.
     */
    public static void logPrivateRoomList(String actionType, String tag, String targetAnchorUid) {
        EventRecord event = new EventRecord(StringDecoder.decode("Pri(vat)eRo*om_+lis,t"));
        EW.qD("eve(nt_)act*ion", event, actionType, "tag", tag);
        event.putParam(StringDecoder.decode("tar(get)_an*cho+r_u,id"), targetAnchorUid);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Single-value popup event attached through putParam.
     */
    public static void logProfileChangeAvatarPopup(String actionType) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("pro(fil)e_c*han+ge_,ava-tar._po/pup"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * The only value is from, attached alone through putParam.
     */
    public static void logQuitPk(String from) {
        EventRecord event = new EventRecord(StringDecoder.decode("qui(t_p)k"));
        event.putParam(StringDecoder.decode("fro(m"), from);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Five values: actionType with roomTheme and role with roomRole through EW.qD, then modeType
     * through putParam.
     */
    public static void logReceiveApplicationPage(String actionType, String roomTheme, String role,
                                                 String roomRole, String modeType) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("rec(eiv)e_a*ppl+ica,tio-n_p.age"));
        EW.qD("eve(nt_)act*ion", event, actionType, "roo(m_t)hem*e", roomTheme);
        EW.qD("rol(e", event, role, "roo(m_r)ole", roomRole);
        event.putParam(StringDecoder.decode("mod(e_t)ype"), modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * roomType has no parameter and is always the decoder's result for an empty literal; the
     * parameter showUnable is paired with its own key literal.
     */
    public static void logReceiveIntimacyInvitation(String actionType, String showUnable,
                                                    String anchorId) {
        String roomType = StringDecoder.decode("");
        EventRecord event =
                new EventRecord(StringDecoder.decode("rec(eiv)e_i*nti+mac,y_i-nvi.tat/ion"));
        EW.qD("eve(nt_)act*ion", event, actionType, "sho(w_u)nab*le_+rea,son", showUnable);
        EW.qD("roo(m_t)ype", event, roomType, "anc(hor)_id", anchorId);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Seven values: three EW.qD pairs, then dialogType through putParam.
     */
    public static void logRecommendedPopup(String type, String actionType, String roomType,
                                           String roomGameId, String anchorUid,
                                           String liveId, String dialogType) {
        EventRecord event = new EventRecord(StringDecoder.decode("rec(omm)end*ed_+pop,up"));
        EW.qD("typ(e", event, type, "eve(nt_)act*ion", actionType);
        EW.qD("roo(m_t)ype", event, roomType, "roo(m_g)ame*_id", roomGameId);
        EW.qD("anc(hor)_ui*d", event, anchorUid, "liv(e_i)d", liveId);
        event.putParam(StringDecoder.decode("dia(log)_ty*pe"), dialogType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * type with button through EW.qD, and from through putParam.
     */
    public static void logRelationshipInvite(String type, String button, String from) {
        EventRecord event = new EventRecord(StringDecoder.decode("rel(ati)ons*hip+_in,vit-e"));
        EW.qD("typ(e", event, type, "but(ton", button);
        event.putParam(StringDecoder.decode("fro(m"), from);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * resellerUid has no parameter and is always the decoder's result for an empty literal, so
     * only type and actionType vary.
     */
    public static void logResellerInlet(String type, String actionType) {
        String resellerUid = StringDecoder.decode("");
        EventRecord event = new EventRecord(StringDecoder.decode("res(ell)er_*inl+et"));
        EW.qD("typ(e", event, type, "eve(nt_)act*ion", actionType);
        event.putParam(StringDecoder.decode("res(ell)er_*uid"), resellerUid);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType and type form one EW.qD pair.
     */
    public static void logPermanentEntry(String actionType, String type) {
        EventRecord event = new EventRecord(StringDecoder.decode("per(man)ent*_en+try"));
        EW.qD("eve(nt_)act*ion", event, actionType, "typ(e", type);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Single-value page event attached through putParam.
     */
    public static void logPayPageBlueGems(String actionType) {
        EventRecord event = new EventRecord(StringDecoder.decode("pay(_pa)ge_*blu+e_g,ems"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Single-value permission popup event.
     */
    public static void logPermissionRequestPopup(String actionType) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("per(mis)sio*n_r+equ,est-_po.pup"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Single-value event attached through putParam.
     */
    public static void logPersonalCenterPackage(String actionType) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("per(son)al_*cen+ter,_pa-cka.ge"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * price and currency are strings passed unchanged, with no conversion or formatting; sceneId
     * goes alone through putParam.
     */
    public static void logPayResultSuccess(String from, String productId, String price,
                                           String currency, String sceneId) {
        EventRecord event = new EventRecord(StringDecoder.decode("pay(_re)sul*t_s+ucc,ess"));
        EW.qD("fro(m", event, from, "pro(duc)t_i*d", productId);
        EW.qD("pri(ce", event, price, "cur(ren)cy", currency);
        event.putParam(StringDecoder.decode("pay(_sc)ene"), sceneId);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Four values in two EW.qD pairs; logMelraraConfirmPopup sends the same keys under another
     * event name.
     */
    public static void logMelraraBar(String type, String roomType, String liveId,
                                    String modeType) {
        EventRecord event = new EventRecord(StringDecoder.decode("pic(kme)_ba*r"));
        EW.qD("typ(e", event, type, "roo(m_t)ype", roomType);
        EW.qD("liv(e_i)d", event, liveId, "mod(e_t)ype", modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Same four keys and pairing as logMelraraBar.
     */
    public static void logMelraraConfirmPopup(String type, String roomType, String liveId,
                                             String modeType) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("pic(kme)_co*nfi+rm_,pop-up"));
        EW.qD("typ(e", event, type, "roo(m_t)ype", roomType);
        EW.qD("liv(e_i)d", event, liveId, "mod(e_t)ype", modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType with role through EW.qD, and from through putParam.
     */
    public static void logPlatformRankingEntrance(String actionType, String role, String from) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("pla(tfo)rm_*ran+kin,g_e-ntr.anc/e"));
        EW.qD("eve(nt_)act*ion", event, actionType, "rol(e", role);
        event.putParam(StringDecoder.decode("fro(m"), from);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Delegates to logPraiseGuide with startCount fixed to the decoder's result for an empty
     * literal.
     */
    public static void logPraiseGuideDefault(String type) {
        logPraiseGuide(type, StringDecoder.decode(""));
    }

    /**
     * Same shape as logPlatformRankingEntrance: one EW.qD pair, then from through putParam.
     */
    public static void logPrivateSpaceEnter(String actionType, String role, String from) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("pri(vat)e_s*pac+e_e,ntr-anc.e"));
        EW.qD("eve(nt_)act*ion", event, actionType, "rol(e", role);
        event.putParam(StringDecoder.decode("fro(m"), from);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Five values: two EW.qD pairs, then modeType through putParam; onMic is a string.
     */
    public static void logPlayTool(String actionType, String roomType, String role,
                                   String onMic, String modeType) {
        EventRecord event = new EventRecord(StringDecoder.decode("pla(y_t)ool"));
        EW.qD("eve(nt_)act*ion", event, actionType, "roo(m_t)ype", roomType);
        EW.qD("rol(e", event, role, "on_(mic", onMic);
        event.putParam(StringDecoder.decode("mod(e_t)ype"), modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * type with state through EW.qD, and from through putParam.
     */
    public static void logTaskPopup(String type, String state, String from) {
        EventRecord event = new EventRecord(StringDecoder.decode("tas(k_p)op_*up"));
        EW.qD("typ(e", event, type, "sta(te", state);
        event.putParam(StringDecoder.decode("fro(m"), from);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * type with from through EW.qD, and result through putParam.
     */
    public static void logTranslateSwitch(String type, String from, String result) {
        EventRecord event = new EventRecord(StringDecoder.decode("tra(nsl)ate*_sw+itc,h"));
        EW.qD("typ(e", event, type, "fro(m", from);
        event.putParam(StringDecoder.decode("res(ult"), result);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * targetId has no parameter and is always the decoder's result for an empty literal, paired
     * with type.
     */
    public static void logUnpayMessageLock(String type) {
        String targetId = StringDecoder.decode("");
        EventRecord event = new EventRecord(StringDecoder.decode("unp(ay_)mes*sag+e_l,ock"));
        EW.qD("typ(e", event, type, "tar(get)_id", targetId);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Delegates to logSearch, defined further down, with result and searchNumber fixed to the
     * decoder's result for an empty literal; actionType and role come from the caller.
     */
    public static void logSearchDefault(String actionType, String role) {
        logSearch(actionType, StringDecoder.decode(""), StringDecoder.decode(""), role);
    }

    /**
     * Twenty values in ten EW.qD pairs, with no putParam. The order of pairs follows the parameter
     * order, so adding a parameter means adding it to a pair or to a trailing putParam.
     */
    public static void logSendGift(String giftId, String scene, String targetId,
                                   String isEnough, String coin, String status,
                                   String error, String channelId, String tag,
                                   String sendGiftFrom, String type,
                                   String giftNumber, String giftTarget, String isOwner,
                                   String sendRole, String isFromBag,
                                   String roomType, String liveId,
                                   String ownerUid, String modeType) {
        EventRecord event = new EventRecord(StringDecoder.decode("sen(d_g)ift"));
        EW.qD("gif(t_i)d", event, giftId, "sce(ne", scene);
        EW.qD("tar(get)Id", event, targetId, "is_(eno)ugh", isEnough);
        EW.qD("coi(n", event, coin, "sta(tus", status);
        EW.qD("err(or", event, error, "cha(nne)lId", channelId);
        EW.qD("tag", event, tag, "sen(dGi)ftF*rom", sendGiftFrom);
        EW.qD("typ(e", event, type, "gif(t_n)umb*er", giftNumber);
        EW.qD("gif(t_t)arg*et", event, giftTarget, "is_(own)er", isOwner);
        EW.qD("sen(d_r)ole", event, sendRole, "is_(fro)m_b*ag", isFromBag);
        EW.qD("roo(m_t)ype", event, roomType, "liv(e_i)d", liveId);
        EW.qD("own(er_)uid", event, ownerUid, "mod(e_t)ype", modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Takes fourteen values and delegates to logSendGift with status, error, tag, roomType, liveId
     * and ownerUid each replaced by the decoder's result for an empty literal.
     */
    public static void logSendGiftDefault(String giftId, String scene, String targetId,
                                          String isEnough, String coin, String channelId,
                                          String sendGiftFrom, String type, String giftNumber,
                                          String giftTarget, String isOwner, String sendRole,
                                          String isFromBag, String modeType) {
        logSendGift(giftId, scene, targetId, isEnough, coin, StringDecoder.decode(""),
                StringDecoder.decode(""), channelId, StringDecoder.decode(""), sendGiftFrom,
                type, giftNumber, giftTarget, isOwner, sendRole, isFromBag,
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), modeType);
    }

    /**
     * Single value keyed by type.
     */
    public static void logSendGuide(String type) {
        EventRecord event = new EventRecord(StringDecoder.decode("sen(d_g)ift*_gu+ide"));
        event.putParam(StringDecoder.decode("typ(e"), type);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * The form without from, as GiftSender and GameCloseJob call it (both set bit 256): from is
     * null unless bit 256 defaults it.
     */
    public static void logSendAllGift(String type, String actionType, String giftTarget,
                                      String receiveUser, String result,
                                      String gameId, String liveId,
                                      String roomType, String modeType, int defaultFlags) {
        // defaultFlags is passed through unchanged, so the bit numbering is the same in both
        // overloads.
        logSendAllGift(type, actionType, giftTarget, receiveUser, result, gameId, liveId,
                roomType, null, modeType, defaultFlags);
    }

    /**
     * Bits follow the reported fields: 1 type, 2 actionType, 4 giftTarget, 8 receiveUser, 16
     * result, 32 gameId, 64 liveId, 128 roomType, 256 from, 512 modeType. Flags 768 defaults from
     * and modeType only. All bits set gives 1023. GameGiftShareHolder passes from (the room's
     * enter source) with its show event.
     */
    public static void logSendAllGift(String type, String actionType, String giftTarget,
                                      String receiveUser, String result,
                                      String gameId, String liveId,
                                      String roomType, String from, String modeType,
                                      int defaultFlags) {
        // Example: flags 24 (8 + 16) replaces receiveUser and result and keeps the other caller
        // values. A set bit overrides even a non-null argument.
        if ((defaultFlags & 1) != 0) {
            type = StringDecoder.decode("");
        }
        if ((defaultFlags & 2) != 0) {
            actionType = StringDecoder.decode("");
        }
        if ((defaultFlags & 4) != 0) {
            giftTarget = StringDecoder.decode("");
        }
        if ((defaultFlags & 8) != 0) {
            receiveUser = StringDecoder.decode("");
        }
        if ((defaultFlags & 16) != 0) {
            result = StringDecoder.decode("");
        }
        if ((defaultFlags & 32) != 0) {
            gameId = StringDecoder.decode("");
        }
        if ((defaultFlags & 64) != 0) {
            liveId = StringDecoder.decode("");
        }
        if ((defaultFlags & 128) != 0) {
            roomType = StringDecoder.decode("");
        }
        if ((defaultFlags & 256) != 0) {
            from = StringDecoder.decode("");
        }
        if ((defaultFlags & 512) != 0) {
            modeType = StringDecoder.decode("");
        }
        // The ten values, after replacement, go out as five EW.qD pairs following the bit order.
        EventRecord event = new EventRecord(StringDecoder.decode("sen(d_a)ll_*gif+t"));
        EW.qD("typ(e", event, type, "eve(nt_)act*ion", actionType);
        EW.qD("gif(t_t)arg*et", event, giftTarget, "rec(eiv)e_u*ser", receiveUser);
        EW.qD("res(ult", event, result, "gam(e_i)d", gameId);
        EW.qD("liv(e_i)d", event, liveId, "roo(m_t)ype", roomType);
        EW.qD("fro(m", event, from, "mod(e_t)ype", modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType with bannerId through EW.qD, and showTime through putParam.
     */
    public static void logSplashScreen(String actionType, String bannerId, String showTime) {
        EventRecord event = new EventRecord(StringDecoder.decode("spl(ash)_sc*ree+n"));
        EW.qD("eve(nt_)act*ion", event, actionType, "ban(ner)_id", bannerId);
        event.putParam(StringDecoder.decode("sho(w_t)ime"), showTime);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Four values in two EW.qD pairs, type with liveId and modeType with targetUid.
     */
    public static void logSuperLuckyInvite(String type, String liveId, String modeType,
                                           String targetUid) {
        EventRecord event = new EventRecord(StringDecoder.decode("sup(er_)luc*ky_+inv,ite"));
        EW.qD("typ(e", event, type, "liv(e_i)d", liveId);
        EW.qD("mod(e_t)ype", event, modeType, "tar(get)_ui*d", targetUid);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Five values: two EW.qD pairs, then from through putParam.
     */
    public static void logSuperWinPage(String actionType, String role, String roomRole,
                                       String period, String from) {
        EventRecord event = new EventRecord(StringDecoder.decode("sup(er_)win*_pa+ge"));
        EW.qD("eve(nt_)act*ion", event, actionType, "rol(e", role);
        EW.qD("roo(m_r)ole", event, roomRole, "per(iod", period);
        event.putParam(StringDecoder.decode("fro(m"), from);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Single value keyed by type, with the same shape as logUnpayFollowPartyLock.
     */
    public static void logUnpayFollowLiveLock(String type) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("unp(ay_)fol*low+_li,ve_-loc.k"));
        event.putParam(StringDecoder.decode("typ(e"), type);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Single value keyed by type.
     */
    public static void logUnpayFollowPartyLock(String type) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("unp(ay_)fol*low+_pa,rty-_lo.ck"));
        event.putParam(StringDecoder.decode("typ(e"), type);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * resellerUid has no parameter and is always the decoder's result for an empty literal, so
     * only type varies.
     */
    public static void logResellerPageChatButton(String type) {
        String resellerUid = StringDecoder.decode("");
        EventRecord event =
                new EventRecord(StringDecoder.decode("res(ell)er_*pag+e_c,hat-_bu.tto/n"));
        EW.qD("typ(e", event, type, "res(ell)er_*uid", resellerUid);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Delegates to logReviewPage with violationReason fixed to the decoder's result for an empty
     * literal.
     */
    public static void logReviewPageDefault(String type) {
        logReviewPage(type, StringDecoder.decode(""));
    }

    /**
     * Single value keyed by type.
     */
    public static void logReviewPopup(String type) {
        EventRecord event = new EventRecord(StringDecoder.decode("rev(iew)_po*pup"));
        event.putParam(StringDecoder.decode("typ(e"), type);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * type with actionType through EW.qD, and notificationType through putParam.
     */
    public static void logResellerUserNotification(String type, String actionType,
                                                   String notificationType) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("res(ell)er_*use+r_n,oti-fic.ati/on"));
        EW.qD("typ(e", event, type, "eve(nt_)act*ion", actionType);
        event.putParam(StringDecoder.decode("not(ifi)cat*ion+_ty,pe"), notificationType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * type and violationReason form one EW.qD pair.
     */
    public static void logReviewPage(String type, String violationReason) {
        EventRecord event = new EventRecord(StringDecoder.decode("rev(iew)_pa*ge"));
        EW.qD("typ(e", event, type, "vio(lat)ion*_re+aso,n", violationReason);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Five values: actionType with role and backgroundId with wealthLevel through EW.qD, then
     * result through putParam.
     */
    public static void logObvoRo(String actionType, String role,
                                         String backgroundId, String wealthLevel,
                                         String result) {
        EventRecord event = new EventRecord(StringDecoder.decode("roo(m_b)ack*gro+und"));
        EW.qD("eve(nt_)act*ion", event, actionType, "rol(e", role);
        EW.qD("bac(kgr)oun*d_i+d", event, backgroundId, "wea(lth)_le*vel", wealthLevel);
        event.putParam(StringDecoder.decode("res(ult"), result);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Single-value ranking event attached through putParam.
     */
    public static void logRoomSlRanking(String actionType) {
        EventRecord event = new EventRecord(StringDecoder.decode("roo(m_S)L_r*ank+ing"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * role and channelId form one EW.qD pair.
     */
    public static void logRpsStart(String role, String channelId) {
        EventRecord event = new EventRecord(StringDecoder.decode("RPS(_st)art"));
        EW.qD("rol(e", event, role, "cha(nne)l_i*d", channelId);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Four values in two EW.qD pairs; logSearchDefault fixes result and searchNumber.
     */
    public static void logSearch(String actionType, String result, String searchNumber,
                                 String role) {
        EventRecord event = new EventRecord(StringDecoder.decode("sea(rch"));
        EW.qD("eve(nt_)act*ion", event, actionType, "res(ult", result);
        EW.qD("sea(rch)_nu*mbe+r", event, searchNumber, "rol(e", role);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Single value keyed by type.
     */
    public static void logUnpayPartyLock(String type) {
        EventRecord event = new EventRecord(StringDecoder.decode("unp(ay_)par*ty_+loc,k"));
        event.putParam(StringDecoder.decode("typ(e"), type);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType and couponId form one EW.qD pair.
     */
    public static void logUnusedCoupon(String actionType, String couponId) {
        EventRecord event = new EventRecord(StringDecoder.decode("unu(sed)_co*upo+n"));
        EW.qD("eve(nt_)act*ion", event, actionType, "cou(pon)_id", couponId);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType with updateUser through EW.qD, and updateLevel through putParam.
     */
    public static void logUpdateWealthLevelMessage(String actionType, String updateUser,
                                                   String updateLevel) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("upd(ate)_we*alt+h_l,eve-l_m.ess/age"));
        EW.qD("eve(nt_)act*ion", event, actionType, "upd(ate)_us*er", updateUser);
        event.putParam(StringDecoder.decode("upd(ate)_le*vel"), updateLevel);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType and targetId form one EW.qD pair.
     */
    public static void logUserCallBackNotification(String actionType, String targetId) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("use(r_c)all*_ba+ck_,not-ifi.cat/ion0s"));
        EW.qD("eve(nt_)act*ion", event, actionType, "tar(get)_id", targetId);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Seven values: three EW.qD pairs, then sessionId through putParam. videoDuration and
     * viewingTime are strings reported as given.
     */
    public static void logVideoWallScan(String actionType, String role, String targetUid,
                                        String videoId, String videoDuration,
                                        String viewingTime, String sessionId) {
        EventRecord event = new EventRecord(StringDecoder.decode("vid(eo_)wal*l_s+can"));
        EW.qD("eve(nt_)act*ion", event, actionType, "rol(e", role);
        EW.qD("tar(get)_ui*d", event, targetUid, "vid(eo_)id", videoId);
        EW.qD("vid(eo_)dur*ati+on", event, videoDuration, "vie(win)g_t*ime", viewingTime);
        event.putParam(StringDecoder.decode("ses(sio)n_i*d"), sessionId);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Takes no arguments and attaches no keys, so the event is reported by name only.
     */
    public static void logViewItem() {
        EventRecord event = new EventRecord(StringDecoder.decode("vie(w_i)tem"));
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType pairs with monthlyCardType, using the same key literal that the monthly card
     * methods use.
     */
    public static void logVipGuidePopup(String actionType, String monthlyCardType) {
        EventRecord event = new EventRecord(StringDecoder.decode("vip(_gu)ide*_po+pup"));
        EW.qD("eve(nt_)act*ion", event, actionType, "mon(thl)y_c*ard+_ty,pe", monthlyCardType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Four values in two EW.qD pairs.
     */
    public static void logUserInvitedTakeMic(String actionType, String role, String roomTheme,
                                             String modeType) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("use(r_I)nvi*ted+_ta,ke_-mic._pa/ge"));
        EW.qD("eve(nt_)act*ion", event, actionType, "rol(e", role);
        EW.qD("roo(m_t)hem*e", event, roomTheme, "mod(e_t)ype", modeType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Single-value popup event attached through putParam.
     */
    public static void logWonPopup(String actionType) {
        EventRecord event = new EventRecord(StringDecoder.decode("won(_po)p_u*p"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType and targetId form one EW.qD pair.
     */
    public static void logInteractionGuideInterface(String actionType, String targetId) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("int(era)cti*on_+gui,de_-int.erf/ace"));
        EW.qD("eve(nt_)act*ion", event, actionType, "tar(get)_id", targetId);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Takes twenty-four values and a defaultFlags of twenty-four bits, written in hex from 0x1
     * (pageName) to 0x800000 (duration), each bit following the parameter order. Flags 0x180000
     * (0x80000 + 0x100000) replaces url and errorCode only, and 0xFFFFFF replaces every argument.
     */
    public static void logPayAction(String pageName, String actionName, String sceneId,
                                    String fromCache, String targetId, String orderId,
                                    String msg, String payValue, String productId,
                                    String productType, String oriPrice,
                                    String disPrice, String payTagId, String gpPrice,
                                    String serverPrice, String wType, String payType,
                                    String productShow, String payMethod,
                                    String url, String errorCode, String tag,
                                    String pipShow, String duration, int defaultFlags) {
        if ((defaultFlags & 1) != 0) {
            pageName = StringDecoder.decode("");
        }
        if ((defaultFlags & 2) != 0) {
            actionName = StringDecoder.decode("");
        }
        if ((defaultFlags & 4) != 0) {
            sceneId = StringDecoder.decode("");
        }
        if ((defaultFlags & 8) != 0) {
            fromCache = StringDecoder.decode("");
        }
        if ((defaultFlags & 0x10) != 0) {
            targetId = StringDecoder.decode("");
        }
        if ((defaultFlags & 0x20) != 0) {
            orderId = StringDecoder.decode("");
        }
        if ((defaultFlags & 0x40) != 0) {
            msg = StringDecoder.decode("");
        }
        if ((defaultFlags & 0x80) != 0) {
            payValue = StringDecoder.decode("");
        }
        if ((defaultFlags & 0x100) != 0) {
            productId = StringDecoder.decode("");
        }
        if ((defaultFlags & 0x200) != 0) {
            productType = StringDecoder.decode("");
        }
        if ((defaultFlags & 0x400) != 0) {
            oriPrice = StringDecoder.decode("");
        }
        if ((defaultFlags & 0x800) != 0) {
            disPrice = StringDecoder.decode("");
        }
        if ((defaultFlags & 0x1000) != 0) {
            payTagId = StringDecoder.decode("");
        }
        if ((defaultFlags & 0x2000) != 0) {
            gpPrice = StringDecoder.decode("");
        }
        if ((defaultFlags & 0x4000) != 0) {
            serverPrice = StringDecoder.decode("");
        }
        if ((defaultFlags & 0x8000) != 0) {
            wType = StringDecoder.decode("");
        }
        if ((defaultFlags & 0x10000) != 0) {
            payType = StringDecoder.decode("");
        }
        if ((defaultFlags & 0x20000) != 0) {
            productShow = StringDecoder.decode("");
        }
        if ((defaultFlags & 0x40000) != 0) {
            payMethod = StringDecoder.decode("");
        }
        if ((defaultFlags & 0x80000) != 0) {
            url = StringDecoder.decode("");
        }
        if ((defaultFlags & 0x100000) != 0) {
            errorCode = StringDecoder.decode("");
        }
        if ((defaultFlags & 0x200000) != 0) {
            tag = StringDecoder.decode("");
        }
        if ((defaultFlags & 0x400000) != 0) {
            pipShow = StringDecoder.decode("");
        }
        if ((defaultFlags & 0x800000) != 0) {
            duration = StringDecoder.decode("");
        }
        // Twenty-four values make twelve EW.qD pairs. The parameter targetId goes under the key
        // literal that other methods use for targetUid, and actionName under the sub-action
        // literal.
        EventRecord event = new EventRecord(StringDecoder.decode("act(ion)_pa*y"));
        EW.qD("pag(e", event, pageName, "sub(_ac)tio*n", actionName);
        EW.qD("pay(_sc)ene", event, sceneId, "fro(m_c)ach*e", fromCache);
        EW.qD("tar(get)_ui*d", event, targetId, "ord(er_)id", orderId);
        EW.qD("msg", event, msg, "pay(_va)lue", payValue);
        EW.qD("pro(duc)t_i*d", event, productId, "pro(duc)t_t*ype", productType);
        EW.qD("ori(_pr)ice", event, oriPrice, "dis(_pr)ice", disPrice);
        EW.qD("pay(_ta)g_i*d", event, payTagId, "gp_(pri)ce", gpPrice);
        EW.qD("ser(ver)_pr*ice", event, serverPrice, "w_t(ype", wType);
        EW.qD("pay(_ty)pe", event, payType, "pro(duc)t_s*how", productShow);
        EW.qD("pay(_me)tho*d", event, payMethod, "url", url);
        EW.qD("err(or_)cod*e", event, errorCode, "tag", tag);
        EW.qD("pip(_sh)ow", event, pipShow, "dur(ati)on", duration);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType and tag form one EW.qD pair.
     */
    public static void logActionRecommendLive(String actionType, String tag) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("act(ion)_re*com+men,d_l-ive"));
        EW.qD("eve(nt_)act*ion", event, actionType, "tag", tag);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType and page form one EW.qD pair.
     */
    public static void logAddressBookAction(String actionType, String page) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("add(res)s_b*ook+_ac,tio-n"));
        EW.qD("eve(nt_)act*ion", event, actionType, "pag(e", page);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * type and content form one EW.qD pair; logAdvicePopupDefault fixes content.
     */
    public static void logAdvicePopup(String type, String content) {
        EventRecord event = new EventRecord(StringDecoder.decode("adv(ice)_po*p_u+p"));
        EW.qD("typ(e", event, type, "con(ten)t", content);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Delegates to logAdvicePopup with content fixed to the decoder's result for an empty literal.
     */
    public static void logAdvicePopupDefault(String type) {
        logAdvicePopup(type, StringDecoder.decode(""));
    }

    /**
     * Single-value popup event attached through putParam.
     */
    public static void logAdvocateLivePopup(String actionType) {
        EventRecord event =
                new EventRecord(StringDecoder.decode("adv(oca)te_*liv+e_p,op_-up"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), actionType);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * actionType with displayLocation through EW.qD, and targetId through putParam.
     */
    public static void logAnchorComeBackNotifications(String actionType, String displayLocation,
                                                      String targetId) {
        EventRecord event = new EventRecord(
                StringDecoder.decode("anc(hor)_co*me_+bac,k_n-oti.fic/ati0ons"));
        EW.qD("eve(nt_)act*ion", event, actionType, "dis(pla)y_l*oca+tio,n", displayLocation);
        event.putParam(StringDecoder.decode("tar(get)_id"), targetId);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Single value keyed by type.
     */
    public static void logAnchorPk(String type) {
        EventRecord event = new EventRecord(StringDecoder.decode("anc(hor)_pk"));
        event.putParam(StringDecoder.decode("typ(e"), type);
        EventReporter.INSTANCE.report(event, false, 3);
    }

    /**
     * Reports an event that carries only its name.
     */
    public static void logEvent(String name) {
        // Unlike every other method, the name is used as the caller gives it and is not run
        // through StringDecoder.decode, so callers must pass the final event name.
        EventReporter.INSTANCE.report(new EventRecord(name), false, 3);
    }
}
