package com.alnera.lib.pbsubscription

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum: the status of a subscription plan (SubscriptionPlan tag 5). Only NONE (0) is named
 * anywhere; SubscriptionPlan keeps any other number it decodes as an unknown varint, so it is
 * written back unchanged.
 */
enum class SubscriptionPlanStatus(override val value: Int) : WireEnum {
    SUBSCRIPTION_PLAN_STATUS_NONE(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SubscriptionPlanStatus> = object : EnumAdapter<SubscriptionPlanStatus>(
            SubscriptionPlanStatus::class,
            Syntax.PROTO_3,
            SUBSCRIPTION_PLAN_STATUS_NONE
        ) {
            override fun fromValue(value: Int): SubscriptionPlanStatus? = SubscriptionPlanStatus.fromValue(value)
        }

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): SubscriptionPlanStatus? = entries.firstOrNull { it.value == value }
    }
}
