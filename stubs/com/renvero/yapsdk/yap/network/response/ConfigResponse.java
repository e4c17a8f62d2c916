// Stand-in for the maker's private payment SDK (com.renvero.yapsdk): ConfigResponse, the payment-home configuration (the
// list of offered entries and the defaults for new orders). Gson-mapped; written from the callers
// in this tree.
package com.renvero.yapsdk.yap.network.response;

import com.renvero.yapsdk.yap.model.NativeListData;

import java.util.List;

public class ConfigResponse {
    private Integer status;
    private String uiType;
    private String defaultSdkTranType;
    private String defaultPMidGroup;
    private ExtObj extObj;
    private List<NativeListData> configList;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUiType() {
        return uiType;
    }

    public String getDefaultSdkTranType() {
        return defaultSdkTranType;
    }

    public String getDefaultPMidGroup() {
        return defaultPMidGroup;
    }

    public ExtObj getExtObj() {
        return extObj;
    }

    public List<NativeListData> getConfigList() {
        return configList;
    }

    /** Extra settings of the configuration. */
    public static class ExtObj {
        private int kyc;

        /** 1 when the user must pass KYC before paying. */
        public int getKyc() {
            return kyc;
        }
    }
}
