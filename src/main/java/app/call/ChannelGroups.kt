package app.call

/**
 * The answer to a user's live-channel lookup, which [Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity.onChannelGroups]
 * receives (through ChannelGroupsHandler) to refresh the page's live marks. No caller reads its
 * contents, so it carries none.
 */
class ChannelGroups
