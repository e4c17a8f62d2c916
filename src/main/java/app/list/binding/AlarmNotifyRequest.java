package app.list.binding;

import androidx.recyclerview.widget.DiffUtil;

import app.live.model.UserProfile2;

import java.util.Objects;

/**
 * The row comparer UserListAdapter hands to its paging base (super(new AlarmNotifyRequest())):
 * two rows are the same member when their uids match, and unchanged when UserProfile2.equals
 * (which covers every mapped field) holds, so an edited profile is rebound in place.
 */
public final class AlarmNotifyRequest extends DiffUtil.ItemCallback<UserProfile2> {
    @Override
    public final boolean areItemsTheSame(UserProfile2 oldItem, UserProfile2 newItem) {
        return Objects.equals(oldItem.getUid(), newItem.getUid());
    }

    @Override
    public final boolean areContentsTheSame(UserProfile2 oldItem, UserProfile2 newItem) {
        return oldItem.equals(newItem);
    }
}
