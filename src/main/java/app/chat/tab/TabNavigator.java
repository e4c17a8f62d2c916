/*
 * Logs tab events: a tab-click event with up to three tab names and the selected tab, and a
 * list-show event with a list name and three tabs. Each event is sent through FlagDefaults.
 */
package app.chat.tab;

import app.analytics2.EventRecord;
import app.log3.FlagDefaults;
import app.text.AppHelper;

import androidx.appcompat.app.EW;

public final class TabNavigator {
    public static void showTabs(String tab1, String tab2, String tab3, String selectTab) {
        EventRecord event = new EventRecord(AppHelper.removeMarkers("tab(_cl)ick"));
        EW.qD("fir(st_)tab", event, tab1, "sec(ond)_ta*b", tab2);
        EW.qD("thi(rd_)tab", event, tab3, "sel(ect)_ta*b", selectTab);
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3);
    }

    public static void showTabsSimple(String tabs1, String tabs2, String selectTab) {
        // Two-tab screens reuse showTabs, with a constant filling the third-tab slot.
        showTabs(tabs1, tabs2, AppHelper.removeMarkers(""), selectTab);
    }

    public static void showListTabs(String list, String tab1, String tab2, String tab3) {
        EventRecord event = new EventRecord(AppHelper.removeMarkers("lis(t_s)how"));
        EW.qD("lis(t", event, list, "fir(st_)tab", tab1);
        EW.qD("sec(ond)_ta*b", event, tab2, "thi(rd_)tab", tab3);
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3);
    }
}
