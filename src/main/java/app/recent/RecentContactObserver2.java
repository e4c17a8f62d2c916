/*
 * Reacts to an SDK observer event that carries a RecentContact. A non-null contact is passed with
 * the manager's contact list to removeContact, and a null one clears that list. In either case
 * GarveFenUtils.notifyObservers receives the list and the manager's sorted contacts.
 */
package app.recent;

import analytics2.GarveFenUtils;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;
import java.util.ArrayList;

public final class RecentContactObserver2 implements Observer, Serializable {
    @Override // com.netease.nimlib.sdk.Observer
    public final void onEvent(Object obj) {
        RecentContact recentContact = (RecentContact) obj;
        ArrayList<RecentContact> arrayList = RecentContactManager.INSTANCE.getContacts();
        RecentContactManager recentContactManager = RecentContactManager.INSTANCE;
        if (recentContact != null) {
            RecentContactManager.removeContact(arrayList, recentContact);
        } else {
            arrayList.clear();
        }
        GarveFenUtils.notifyObservers(arrayList, RecentContactManager.INSTANCE.getSortedContacts());
    }
}
