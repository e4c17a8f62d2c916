/*
 * Immutable holder for a feedback id, serialized under the feedback_id key and fixed at
 * construction.
 */
package com.alnera.video.vibe.lib_commons.model;

import com.google.gson.annotations.SerializedName;

public final class FeedbackModel {
    public static final int $stable = 0;
    @SerializedName("feedback_id")
    private final String feedbackId;

    public FeedbackModel(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public final String getFeedbackId() {
        return this.feedbackId;
    }
}
