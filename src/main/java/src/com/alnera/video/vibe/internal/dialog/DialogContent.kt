/*
 * Draws the host's member list. It reads the view model's members and the host's title, remembers
 * a UserIdSubmitHandler for the host, and passes all of these with the composer to
 * ObservedListSection.
 */
package com.alnera.video.vibe.internal.dialog

import androidx.compose.runtime.Composer

class DialogContent(
    private val host: BottomSheetComposeFragment
) : Composer.(Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // A p2 of 2 with a skipping composer skips the group, while a p2 of 0 always draws it.
        if ((p2 and 3) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            val vm = host.viewModel.value as ContactsViewModel
            val groupId = host.title
            val currentHost = host
            p1.aOY(504303912)
            val hostChanged = p1.ayx(currentHost)
            var uidARef = p1.rememberedValue()
            // The handler is rebuilt when ayx returns true for the host or when nothing has been
            // remembered yet.
            if (hostChanged || uidARef == Composer.Empty) {
                uidARef = UserIdSubmitHandler(currentHost)
                p1.updateRememberedValue(uidARef)
            }
            val onSelect = uidARef as (String) -> Unit
            p1.aGb()
            ObservedListSection(
                vm.members,
                groupId,
                onSelect,
                p1,
                0
            )
        }
    }
}
