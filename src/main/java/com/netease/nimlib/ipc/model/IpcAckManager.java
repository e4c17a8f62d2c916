/*
 * Tracks ids handed out for IPC messages awaiting acknowledgement and checks that they are
 * acknowledged in order. addWaitingAck issues increasing ids and appends them to waitingAckIds;
 * removeAck drops an id only when no smaller id is still waiting. startSync sends a sync request
 * and marks a sync as in progress, and the next matching response header records its ack id.
 * Acknowledging that id then clears it and every smaller id at once. All shared state is guarded
 * by lock, and one instance is shared through InstanceHolder.
 */
package com.netease.nimlib.ipc.model;

import format.LogFormatter;

import app.text.AppHelper;

import com.netease.nimlib.biz.constant.sync.SyncKey;
import com.netease.nimlib.config.PersistedConfig;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.PushClient;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.push.request.SyncRequest;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class IpcAckManager {
    private final Object lock = new Object();
    /**
     * Starts at 1 and is incremented before use, so the first issued id is 2.
     */
    private AtomicInteger ackIdCounter = new AtomicInteger(1);
    /**
     * Stays in ascending order because ids are issued and appended under the same lock.
     */
    private List<Integer> waitingAckIds = new LinkedList();
    private boolean syncInProgress = false;
    private int syncAckId;
    private long syncStartTime;

    public IpcAckManager() {
    }

    /**
     * Callers must hold lock. For example, with waiting ids [5, 6, 7] and syncAckId 6, ack 6
     * removes 5 and 6, leaves [7] and ends the sync. Any other id returns false, so removeAck goes
     * on to its normal in-order check.
     */
    private boolean handleSyncAck(int i) {
        if (!this.syncInProgress) {
            return false;
        }
        if (i == this.syncAckId) {
            StringBuilder builder = new StringBuilder();
            LogFormatter.appendIntSegment("han(dle) sy*nc +ack, id-=", builder, i, ", w(ait)ing* ac+k i,d l-ist. le/ngt0h=");
            builder.append(this.waitingAckIds.size());
            Logger.log(builder.toString());
            Iterator it = this.waitingAckIds.iterator();
            while (it.hasNext()) {
                Integer num = (Integer) it.next();
                if (num.intValue() <= i) {
                    it.remove();
                    Logger.log(AppHelper.removeMarkers("rem(ove) in*val+id ,ack- id.=") + num);
                }
            }
            this.syncInProgress = false;
            this.syncAckId = 0;
            Logger.log(AppHelper.removeMarkers("IPC( er)ror* ha+ndl,e d-one., n/ow 0wai1tin2g a3ck 4id 5lis6t l7eng8th=") + this.waitingAckIds.size());
            return true;
        }
        return false;
    }

    public static IpcAckManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Only a header with command 4 and service 4 that arrives while a sync is in progress becomes
     * the sync ack id; a later one of the same kind overwrites it.
     */
    public int addWaitingAck(PacketHeader fVar) {
        int andIncrement;
        synchronized (this.lock) {
            andIncrement = this.ackIdCounter.incrementAndGet();
            this.waitingAckIds.add(Integer.valueOf(andIncrement));
            if (this.syncInProgress && fVar.getCommandId() == 4 && fVar.getServiceId() == 4) {
                this.syncAckId = andIncrement;
                Logger.log(AppHelper.removeMarkers("rec(eiv)ed *syn+c u,nre-ad .res/pon0se,1 re2cor3d a4ck 5id=") + andIncrement);
            }
            Logger.log(AppHelper.removeMarkers("Pus(h w)ait* ac+k i,d=") + andIncrement);
        }
        return andIncrement;
    }

    /**
     * The flag and start time are set before the request is sent, so a response header registered
     * through addWaitingAck already sees the sync as active.
     */
    public void startSync() {
        synchronized (this.lock) {
            Logger.log(AppHelper.removeMarkers("beg(in )han*dle+ ip,c e-rro.r../."));
            this.syncInProgress = true;
            this.syncStartTime = System.currentTimeMillis();
            PropertyMap l = new PropertyMap();
            l.putInt(SyncKey.SYNC_FLAG.getKey(), 0);
            SyncRequest eVar = new SyncRequest();
            eVar.setPayload(l);
            PushClient.getInstance().sendRequest(eVar);
            Logger.log(AppHelper.removeMarkers("sen(d s)ync* un+rea,d r-equ.est/ wh0en 1ipc2 er3ror"));
        }
    }

    /**
     * Ids of zero or below are accepted without change. Because the list is ascending, finding a
     * smaller waiting id means acks arrived out of order. With waiting [2, 3, 4], removing 3
     * returns false and keeps the list, while removing 2 deletes it and returns true. An id that
     * is not waiting and is smaller than all waiting ids also returns true with no change.
     */
    public boolean removeAck(int i) {
        if (i <= 0) {
            return true;
        }
        synchronized (this.lock) {
            if (handleSyncAck(i)) {
                return true;
            }
            Integer num = null;
            for (Integer num2 : this.waitingAckIds) {
                if (i > num2.intValue()) {
                    Logger.log(AppHelper.removeMarkers("IPC( ac)k h*and+leI,PCE-rro.r!!/! c0urr1ent2 ac3k i4d=") + i + AppHelper.removeMarkers(", r(ema)in *wai+tin,g a-ck .id=") + num2);
                    return false;
                } else if (i == num2.intValue()) {
                    num = num2;
                }
            }
            if (num != null) {
                this.waitingAckIds.remove(num);
                Logger.log(AppHelper.removeMarkers("UI (ack) id*=") + num);
            }
            return true;
        }
    }

    /**
     * Reports a sync as over once 30000 ms have passed since startSync, even if its ack never
     * came; the flag itself is not cleared here.
     */
    public boolean isSyncInProgress() {
        boolean z;
        synchronized (this.lock) {
            z = this.syncInProgress && System.currentTimeMillis() - this.syncStartTime <= 30000L;
        }
        return z;
    }

    /**
     * Returns false for every packet while the persisted third switch is off. Otherwise a command
     * 4 / service 4 header needs a check directly. A command 4 / service 1 header needs one only
     * when its body holds a nested header with command 8 and service 3 or 4.
     */
    public static boolean needsAckCheck(PacketHeader fVar, PacketReader cVar) {
        if (!PersistedConfig.getInstance().isThirdSwitchOn()) {
            return false;
        }
        if (fVar.getCommandId() == 4) {
            if (fVar.getServiceId() == 4) {
                return true;
            }
            if (fVar.getServiceId() == 1 && cVar != null) {
                try {
                    // Reads the header nested in the body from a copy of the buffer
                    PacketReader cVar2 = new PacketReader(cVar.duplicateBuffer().duplicate());
                    // A leading long comes before the nested header and is skipped.
                    cVar2.readLong();
                    PacketHeader fVar2 = new PacketHeader();
                    fVar2.readFrom(cVar2);
                    if (fVar2.getCommandId() == 8) {
                        return fVar2.getServiceId() == 3 || fVar2.getServiceId() == 4;
                    }
                    return false;
                } catch (Throwable th) {
                    th.printStackTrace();
                    Logger.log(AppHelper.removeMarkers("IPC(Ack)IdM*ana+ger, sh-oul.d i/pc 0ack1 ch2eck3 th4row5 ex6cep7tio8n, 9hea:der;=") + fVar + AppHelper.removeMarkers(", e(=") + th.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * Holder class whose static initializer creates the single instance once, on first use of
     * getInstance.
     */
    public static class InstanceHolder {
        private static final IpcAckManager INSTANCE = new IpcAckManager();

        public static IpcAckManager getInstance() {
            return INSTANCE;
        }
    }
}
