/*
 * Binds one call entry: an avatar loaded from a URL, a "(current/max)" count, and a CallState that
 * decides whether the badge and the reward row appear. Views are looked up once after inflation,
 * and bind can run repeatedly. Each non-hidden bind sets both the reward text and its drawable, so
 * switching reward kinds leaves no stale icon.
 */
package com.alnera.video.vibe.internal.widget.intimacy

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.alnera.lib.images.ActivityStateTracker
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper
import com.alnera.video.vibe.R
import app.storage.dpToPxRounded
import app.image.target.ImageLoader
import kotlin.jvm.internal.EY_2
import app.text.StringDecoder.decode as decodeString

/**
 * 呼叫条目：头像、"(当前/最大)"计数、角标，以及可选的一行奖励。
 */
class IntimacyRelationCallView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayoutWrapper(context, attrs) {

    private val icon: ImageView
    private val countText: TextView
    private val badgeView: ImageView
    private val rewardRow: LinearLayout
    private val rewardText: TextView

    /**
     * Lazy, so the drawable is looked up only on the first BeanAmount bind. The 12dp bounds are
     * required because setCompoundDrawables uses the drawable's existing bounds. The drawable may
     * be null, which leaves the text without an icon.
     */
    private val beanDrawableHolder = lazy {
        ActivityStateTracker.getDrawable(context, R.mipmap.i1z)?.apply {
            setBounds(0, 0, 12.dpToPxRounded(), 12.dpToPxRounded())
        }
    }

    private val beanDrawable: Drawable?
        get() = beanDrawableHolder.value

    init {
        LayoutInflaterHolder.from(context).inflate(R.layout.sk1, this, true)

        icon = findViewById(R.id.nyh)
        countText = findViewById(R.id.g3g)
        badgeView = findViewById(R.id.nie)
        rewardRow = findViewById(R.id.o6k)
        rewardText = findViewById(R.id.g9b)
        val extraLayout: LinearLayout = findViewById(R.id.o6b)
        val extraText: TextView = findViewById(R.id.g3d)
        val extraLabel: TextView = findViewById(R.id.g9l)
        val animationView: LottieAnimationView = findViewById(R.id.ogv)
    }

    fun bind(
        imageUrl: String,
        current: Int,
        max: Int,
        reward: CallState
    ) {
        ImageLoader.loadWithCallback(context, icon, imageUrl)
        // Both numbers pass through EY_2.bg2 before being placed inside the parentheses.
        countText.text = "(${EY_2.bg2(current)}/${EY_2.bg2(max)})"
        // The badge and the reward row share one rule: they are shown for every state except
        // Hidden.
        badgeView.visibility = if (reward != CallState.Hidden) View.VISIBLE else View.GONE
        rewardRow.visibility = if (reward != CallState.Hidden) View.VISIBLE else View.GONE

        if (reward != CallState.Hidden) {
            rewardRow.run {
                // The else arm could only match Hidden, which the outer check already excludes.
                when (reward) {
                    is CallState.PercentAmount -> {
                        // Percent uses the raw amount, so 15 shows "+15%". It also clears the
                        // padding and drawables left by an earlier bean bind.
                        rewardText.text = "+${reward.amount}%"
                        rewardText.compoundDrawablePadding = 0
                        rewardText.setCompoundDrawables(null, null, null, null)
                    }

                    is CallState.BeanAmount -> {
                        // The bean amount is formatted by EY_2.bg2 and gets the bean icon at the
                        // end, with 2dp padding.
                        rewardText.text = "+${EY_2.bg2(reward.amount)}"
                        rewardText.compoundDrawablePadding = 2.dpToPxRounded()
                        rewardText.setCompoundDrawables(null, null, beanDrawable, null)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * 条目奖励类型：
     * - [Hidden]：不显示角标和奖励行；
     * - [BeanAmount]：奖励行显示"+[amount]"及豆子图标；
     * - [PercentAmount]：奖励行显示"+[amount]%"，无图标。
     */
    sealed class CallState {

        /**
         * There is a single instance, so the != Hidden checks in bind amount to identity tests.
         */
        object Hidden : CallState()

        class BeanAmount(val amount: Int) : CallState() {
            override fun toString(): String = decodeString("Bea(ns()bea*n=") + amount + ')'

            /**
             * Equality is by amount, so two BeanAmount(5) are equal and both hash to 5.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is BeanAmount) return false
                return amount == other.amount
            }

            override fun hashCode(): Int = amount
        }

        class PercentAmount(val amount: Int) : CallState() {
            override fun toString(): String = decodeString("Spe(cie)(sp*eci+e=") + amount + ')'

            /**
             * Same amount-based equality as BeanAmount; a PercentAmount never equals a BeanAmount
             * with the same value.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PercentAmount) return false
                return amount == other.amount
            }

            override fun hashCode(): Int = amount
        }
    }
}
