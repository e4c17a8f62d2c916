/*
 * Defines the requests that LiveWallViewModel.onEvent handles: prefetch, refresh, visibility
 * change, load-more and scroll idle. Every variant except IdleEvent may carry a filter, which
 * replaces the view model's current filter when it is not null. Their toString output is built
 * from marker-stripped label strings.
 */
package app.home

import app.text.AppHelper
import app.home.LiveFilterOption as PageFilter

sealed interface LoadEvent {
    data class PrefetchEvent(val filter: PageFilter? = null) : LoadEvent {
        override fun toString(): String =
            AppHelper.removeMarkers("Pre(fet)ch(*fil+ter,=") + filter + ")"
    }

    data class RefreshEvent(
        val filter: PageFilter?,
        val refresh: Boolean
    ) : LoadEvent {
        /**
         * No filter and no pull indicator, so it asks for a plain reset that keeps the current
         * filter.
         */
        constructor() : this(null, false)

        override fun toString(): String =
            StringBuilder().append(AppHelper.removeMarkers("Ref(res)h(f*ilt+er=")).append(filter)
                .append(AppHelper.removeMarkers(", s(how)Loa*din+g=")).append(refresh).append(')').toString()
    }

    data class VisibilityEvent(val filter: PageFilter?, val visible: Boolean) : LoadEvent {
        // Hash combines the visibility flag first, then the filter
        override fun hashCode(): Int =
            (if (visible) 1231 else 1237) * 31 + (filter?.hashCode() ?: 0)

        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(AppHelper.removeMarkers("Vis(ibl)e(i*sVi+sib,le="))
            builder.append(visible).append(", f(ilt)er=")
            return builder.append(filter).append(')').toString()
        }
    }

    data class LoadMoreEvent(val filter: PageFilter? = null) : LoadEvent {
        override fun toString(): String =
            AppHelper.removeMarkers("Loa(dMo)re(*fil+ter,=") + filter + ")"
    }

    /**
     * Carries no data; it only marks that the list stopped scrolling, which makes the next visible
     * event reset.
     */
    object IdleEvent : LoadEvent
}
