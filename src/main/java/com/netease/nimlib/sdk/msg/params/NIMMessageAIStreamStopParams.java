/*
 * Parameter object describing how an AI streaming message should be stopped: an operation type
 * and, for the update operation, replacement text. Instances come from either constructor or from
 * the nested Builder, which takes the type when it is created. Setters allow later changes, so
 * isValid() reflects the state at the moment it is called. Validity ties the two fields together:
 * the update type needs non-empty text.
 */
package com.netease.nimlib.sdk.msg.params;

import android.text.TextUtils;

import androidx.compose.runtime.cD5_2;

import com.netease.nimlib.sdk.msg.enums.NIMMessageAIStreamStopOpType;

import app.text.AppHelper;

import java.io.Serializable;

/**
 * AI流式消息停止参数
 */
public class NIMMessageAIStreamStopParams implements Serializable {

    /**
     * 停止类型
     */
    private NIMMessageAIStreamStopOpType operationType;

    /**
     * 更新消息内容，operationType 为 {@link NIMMessageAIStreamStopOpType#NIM_MESSAGE_AI_STREAM_STOP_OP_UPDATE} 时不能为空
     */
    private String updateContent;

    /**
     * 构造函数
     *
     * @param operationType 停止类型
     */
    public NIMMessageAIStreamStopParams(NIMMessageAIStreamStopOpType operationType) {
        // Leaves updateContent null, so with the update operation this instance fails isValid()
        // until setUpdateContent supplies non-empty text.
        this.operationType = operationType;
    }

    /**
     * 构造函数
     *
     * @param operationType 停止类型
     * @param updateContent 更新消息内容
     */
    public NIMMessageAIStreamStopParams(NIMMessageAIStreamStopOpType operationType, String updateContent) {
        this.operationType = operationType;
        this.updateContent = updateContent;
    }

    private NIMMessageAIStreamStopParams() {
    }

    /**
     * 参数是否合法，operationType 不为 null，且为更新类型时 updateContent 不为空
     *
     * @return 是否合法
     */
    public boolean isValid() {
        // A missing type fails first, before the content rule is looked at.
        if (operationType == null) {
            return false;
        }
        // Fails only for the update type with null or empty text, so update with "" is invalid
        // while any other type is valid even without content. TextUtils.isEmpty checks only null
        // and zero length, so whitespace such as " " passes.
        return !(operationType == NIMMessageAIStreamStopOpType.NIM_MESSAGE_AI_STREAM_STOP_OP_UPDATE &&
                TextUtils.isEmpty(updateContent)
        );
    }

    /**
     * 获取停止类型
     *
     * @return 停止类型
     */
    public NIMMessageAIStreamStopOpType getOperationType() {
        return operationType;
    }

    /**
     * 获取停止后更新消息内容
     *
     * @return 更新内容
     */
    public String getUpdateContent() {
        return updateContent;
    }

    /**
     * 设置操作类型
     *
     * @param operationType 操作类型
     */
    public void setOperationType(NIMMessageAIStreamStopOpType operationType) {
        this.operationType = operationType;
    }

    /**
     * 设置停止后更新的消息内容
     *
     * @param updateContent 更新内容
     */
    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    @Override
    public String toString() {
        // cD5_2.zo receives the builder holding the type and the next label, plus updateContent
        // and the closing brace, and its result is returned as the string.
        return cD5_2.zo(new StringBuilder()
                .append(AppHelper.decode("NIM(Mes)sag*eAI+Str,eam-Sto.pPa/ram0s{o1per2ati3onT4ype5="))
                .append(operationType)
                .append(AppHelper.decode(", u(pda)teC*ont+ent,=")), updateContent, '}');
    }

    public static class Builder {
        /**
         * Final, so the type is fixed once the Builder is created, while updateContent may be set
         * any number of times and the last call wins.
         */
        private final NIMMessageAIStreamStopOpType operationType;
        private String updateContent;

        public Builder(NIMMessageAIStreamStopOpType operationType) {
            this.operationType = operationType;
        }

        public Builder updateContent(String updateContent) {
            this.updateContent = updateContent;
            return this;
        }

        /**
         * build() uses the two-argument constructor without checking, so a null type or empty
         * update text still produces an object whose isValid() is false.
         */
        public NIMMessageAIStreamStopParams build() {
            return new NIMMessageAIStreamStopParams(operationType, updateContent);
        }
    }
}
