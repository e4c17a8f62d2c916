package query

import com.luck.picture.lib.entity.LocalMedia

/**
 * Told when the picture selector's media query for one page has finished: [data] is the page's
 * media and [isHasMore] says whether another page follows.
 */
interface MediaQueryListener {
    fun onComplete(data: MutableList<LocalMedia>, isHasMore: Boolean)
}
