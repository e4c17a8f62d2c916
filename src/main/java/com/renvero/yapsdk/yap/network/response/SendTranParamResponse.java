/*
 * Holds the reply to a payment-start request, filled by Gson from the JSON keys named in each
 * @SerializedName annotation; the getters and setters only read and write those public fields.
 * isSuc decides whether the request was started by checking the status field alone, and toString
 * builds a one-line description of every field in a single StringBuilder.
 */
package com.renvero.yapsdk.yap.network.response;

import app.format.TaskFailureLogger;

import androidx.appcompat.app.EW;

import app.jsbridge.commands.BridgeLogHelper;

import com.google.gson.annotations.SerializedName;

import app.text.AppHelper;

public class SendTranParamResponse {
    /**
     * 支付状态码（不是支付结果）
     * success = 1
     */
    public static final int STATUS_SUC = 1;

    @SerializedName("tid")
    public String tid;

    /**
     * 商户订单号
     */
    @SerializedName("m_order_id")
    public String mOdrId;

    /**
     * 支付状态
     */
    @SerializedName("pay_status")
    public int tranStatus;

    @SerializedName("res_msg")
    public String resMsg;

    @SerializedName("msg")
    public String msg;

    /**
     * 支付状态码（不是支付结果）
     */
    @SerializedName("status")
    public int status;


    /**
     * 支付发起状态返回码是否成功
     */
    public boolean isSuc() {
        // Reads status, not tranStatus: a reply with status 1 counts as started whatever its pay
        // status says, and any other value, including the default 0 when the key is absent from
        // the JSON, gives false.
        return status == STATUS_SUC;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getOdrId() {
        return mOdrId;
    }

    public void setOdrId(String mOdrId) {
        this.mOdrId = mOdrId;
    }

    public int getTranStatus() {
        return tranStatus;
    }

    public void setTranStatus(int tranStatus) {
        this.tranStatus = tranStatus;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Fields are appended in a fixed order (order id, pay status, result message, tid, msg,
        // status), each preceded by its label, and the last call appends status together with the
        // closing brace and returns the finished string.
        final StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.decode("Sen(dTr)anP*ara+mRe,spo-nse.{mO/rde0rId1='"));
        BridgeLogHelper.appendSegment(sb, mOdrId, '\'', ", t(ran)Sta*tus+=");
        EW.Fv(sb, tranStatus, ", r(esM)sg=");
        BridgeLogHelper.appendSegment(sb, resMsg, '\'', ", t(id=)'");
        BridgeLogHelper.appendSegment(sb, tid, '\'', ", m(sg=)'");
        BridgeLogHelper.appendSegment(sb, msg, '\'', ", s(tat)us=");
        return TaskFailureLogger.appendIntAndBuild(sb, status, '}');
    }
}
