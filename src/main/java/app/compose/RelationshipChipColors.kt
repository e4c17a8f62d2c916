package app.compose

import androidx.compose.ui.graphics.Color

/**
 * The heart pink of the relationship screens: the colour RelationGiftPanel writes its text in.
 * TypeChip fills a selected chip with it and writes an unselected chip's label in it.
 */
val heartTint = Color(0xFFDC4364)

/**
 * The warm gold TypeChip pairs with [heartTint]: a selected chip's label, and (at 20 % alpha) an
 * unselected chip's fill. No other file fixes its value; it is a plain gold.
 */
val WarmGold = Color(0xFFFFD27A)
