package com.alnera.video.vibe.lib_commons.model

/**
 * The gift-list response (AssetsApi2.getGiftList): the scene's gifts, its tab list and the tabs'
 * names by language, as GiftRepository caches them and GiftPanelView reads them back.
 */
data class GiftModel(
    val list: List<GiftInfo> = emptyList(),
    /** Tab labels in order; cached as a JSON array under the scene's tab key. */
    val groupList: List<String>? = null,
    /** Tab label to its name per app language; cached as a JSON object under the tab-names key. */
    val groupNames: Map<String, Map<String, String>>? = null,
)
