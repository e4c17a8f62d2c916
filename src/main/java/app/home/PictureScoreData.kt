/*
 * Pairs an image URL and optional item id with an optional picture check result.
 */
package app.home

import anchor.CheckAnchorPictureResponse

data class PictureScoreData(val imgUrl: String, val itemId: String?, val result: CheckAnchorPictureResponse?)
