/*
 * Parameter object naming which regeneration operation to apply to an AI message. It can be made
 * through the public constructor or the nested Builder. It stays mutable through setOperationType.
 * isValid() reports whether an operation type is currently set.
 */
package com.netease.nimlib.sdk.msg.params;

import com.netease.nimlib.sdk.msg.enums.NIMMessageAIRegenOpType;

import app.text.AppHelper;

import java.io.Serializable;

/**
 * AI操作消息重新生成参数
 */
public class NIMMessageAIRegenParams implements Serializable {
    /**
     * 重新生成的操作类型
     */
    private NIMMessageAIRegenOpType operationType;

    /**
     * 构造函数
     *
     * @param operationType 操作类型
     */
    public NIMMessageAIRegenParams(NIMMessageAIRegenOpType operationType) {
        this.operationType = operationType;
    }

    private NIMMessageAIRegenParams() {
    }

    public NIMMessageAIRegenOpType getOperationType() {
        return operationType;
    }

    /**
     * 参数是否合法，operationType 不为 null
     *
     * @return 是否合法
     */
    public boolean isValid() {
        // Only null is rejected; any enum constant counts as valid.
        return operationType != null;
    }

    public void setOperationType(NIMMessageAIRegenOpType operationType) {
        this.operationType = operationType;
    }

    @Override
    public String toString() {
        // String concatenation prints a null operationType as null, so toString never throws on an
        // unset type.
        return AppHelper.decode("NIM(Mes)sag*eAI+Reg,enP-ara.ms{/ope0rat1ion2Typ3e=") + operationType + "}";
    }

    /**
     * The Builder does not validate: calling build() without operationType yields params whose
     * isValid() returns false.
     */
    public static class Builder {
        private NIMMessageAIRegenOpType operationType;

        public Builder operationType(NIMMessageAIRegenOpType operationType) {
            this.operationType = operationType;
            return this;
        }

        public NIMMessageAIRegenParams build() {
            return new NIMMessageAIRegenParams(operationType);
        }
    }
}
