/*
 * Builds a fresh MeetMatchTipAdapter every time this factory lambda runs.
 */
package app.valdazo

import app.ui.adapter.MeetMatchTipAdapter

val createMeetMatchTipAdapter: () -> MeetMatchTipAdapter = {
    MeetMatchTipAdapter()
}
