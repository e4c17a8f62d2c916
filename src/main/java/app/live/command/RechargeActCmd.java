/*
 * Notification command holding three int fields that Gson fills from the act_type, recharge_act_cd
 * and recharge_act_ui keys, each zero when its key is missing. Equality and hashing use all three
 * fields, and each field has a getter but no setter.
 */
package app.live.command;

import app.format.TaskFailureLogger;
import app.text.AppHelper;

import androidx.appcompat.app.EW;

import com.google.gson.annotations.SerializedName;
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd;

public final class RechargeActCmd extends NotificationCmd {
    @SerializedName("act_type")
    private int actType = 0;
    @SerializedName("recharge_act_cd")
    private int rechargeActCd = 0;
    @SerializedName("recharge_act_ui")
    private int rechargeActUi = 0;

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RechargeActCmd)) {
            return false;
        }
        RechargeActCmd other = (RechargeActCmd) obj;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (this.actType != other.actType) {
            return false;
        }
        if (this.rechargeActCd != other.rechargeActCd) {
            return false;
        }
        return this.rechargeActUi == other.rechargeActUi;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the fields with multiplier 31. For example, actType 1, rechargeActCd 2 and
        // rechargeActUi 3 give (1*31+2)*31+3 = 1026.
        return (((this.actType * 31) + this.rechargeActCd) * 31) + this.rechargeActUi;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.removeMarkers("Pay(Act)Cmd*(re+cha,rge-Act.Typ/e="));
        EW.Fv(builder, this.actType, ", r(ech)arg*eAc+tCd,=");
        EW.Fv(builder, this.rechargeActCd, ", r(ech)arg*eAc+tUi,=");
        return TaskFailureLogger.appendIntAndChar(builder, this.rechargeActUi, ')');
    }

    public final int getActType() {
        return this.actType;
    }

    public final int getRechargeActCd() {
        return this.rechargeActCd;
    }

    public final int getRechargeActUi() {
        return this.rechargeActUi;
    }
}
