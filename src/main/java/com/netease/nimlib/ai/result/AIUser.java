/*
 * Describes an AI user: a UserInfo2 profile with an added model config and model type, filled
 * through the setters and exposed through NIMAIUser. toString logs the full profile only when
 * debug logging is on, and it passes the name through LogDesensitizationHelper first. Otherwise it
 * prints just the account id, update time, model type and model config.
 */
package com.netease.nimlib.ai.result;

import com.netease.nimlib.log.Logger;
import com.netease.nimlib.log.desensitize.LogDesensitizationHelper;
import com.netease.nimlib.sdk.ai.config.NIMAIModelConfig;
import com.netease.nimlib.sdk.ai.enums.NIMAIModelType;
import com.netease.nimlib.sdk.ai.model.NIMAIUser;
import com.netease.nimlib.user.UserInfo2;

import app.text.AppHelper;

public class AIUser extends UserInfo2 implements NIMAIUser {
    /**
     * Stays null until setModelConfig is called, and toString then prints it as null.
     */
    private NIMAIModelConfig modelConfig;

    private NIMAIModelType modelType;

    public void setModelConfig(NIMAIModelConfig modelConfig) {
        this.modelConfig = modelConfig;
    }

    public void setModelType(NIMAIModelType modelType) {
        this.modelType = modelType;
    }

    @Override
    public NIMAIModelConfig getModelConfig() {
        return modelConfig;
    }

    @Override
    public NIMAIModelType getModelType() {
        return modelType;
    }

    @Override
    public String toString() {
        // Personal fields such as avatar, sign, email, birthday and mobile appear only in this
        // debug branch.
        if (Logger.isDebugEnabled()) {
            return AppHelper.decode("NIM(AIU)ser*{ac+cou,ntI-d='") + getAccount() + '\'' +
                    AppHelper.decode(", n(ame)='") + LogDesensitizationHelper.toText((CharSequence) getName()) + '\'' +
                    AppHelper.decode(", a(vat)ar=*'") + getAvatar() + '\'' +
                    AppHelper.decode(", s(ign)='") + getSign() + '\'' +
                    AppHelper.decode(", e(mai)l='") + getEmail() + '\'' +
                    AppHelper.decode(", b(irt)hda*y='") + getBirthday() + '\'' +
                    AppHelper.decode(", m(obi)le=*'") + getMobile() + '\'' +
                    AppHelper.decode(", g(end)er=") + getGender() +
                    AppHelper.decode(", e(x='") + getExtension() + '\'' +
                    AppHelper.decode(", u(pda)teT*ime+=") + getUpdateTime() +
                    AppHelper.decode(", m(ode)lTy*pe=") + modelType +
                    AppHelper.decode(", m(ode)lCo*nfi+g=") + modelConfig +
                    '}';
        } else {
            // Keeps only identifying and model fields, so ordinary logs leave out profile details.
            return AppHelper.decode("NIM(AIU)ser*{ac+cou,ntI-d='") + getAccount() + '\'' +
                    AppHelper.decode(", u(pda)teT*ime+=") + getUpdateTime() +
                    AppHelper.decode(", m(ode)lTy*pe=") + modelType +
                    AppHelper.decode(", m(ode)lCo*nfi+g=") + modelConfig +
                    '}';
        }
    }
}
