/*
 * Receives swipe events from a SwipeCardLayout on behalf of MatchFragment2. onCardAttached fades
 * two overlay views by drag distance and shows or hides them by direction. onBindCard handles a
 * finished swipe by logging, opening a follow dialog, or loading more cards.
 */
package app.live.stage;

import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.widget.swipecard.SwipeCardLayout;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import app.analytics3.EventTracker;
import app.view.util.ScreenMetrics;
import app.text.StringDecoder;
import app.user.SessionHolder;

public final class SwipeCardCallback implements SwipeCardLayout.CardSwipeListener {
    public final MatchFragment2 owner;

    public SwipeCardCallback(MatchFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCardAttached(int direction, View cardView) {
        TextView label1 = (TextView) cardView.findViewById(R.id.gsn);
        TextView label2 = (TextView) cardView.findViewById(R.id.gsi);
        View view1 = cardView.findViewById(R.id.gin);
        View view2 = cardView.findViewById(R.id.gii);

        // Alpha falls from 1 at rest to 0 once the card has moved a full screen width. For
        // example, 270 px on a 1080 px screen gives 1 - 270/1080 = 0.75.
        float offset = 1 - Math.abs(cardView.getTranslationX()) / ScreenMetrics.screenWidth;
        view1.setAlpha(offset);
        view2.setAlpha(offset);

        // Direction 1 shows the second overlay, 2 shows the first, and 3 hides both. Any other
        // value leaves visibility as it was.
        if (direction == 1) {
            view2.setVisibility(View.VISIBLE);
            view1.setVisibility(View.GONE);
        } else if (direction == 2) {
            view2.setVisibility(View.GONE);
            view1.setVisibility(View.VISIBLE);
        } else if (direction == 3) {
            view2.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        }

        // Each label copies its matching overlay's visibility, so the label shows and hides with
        // its overlay.
        label1.setVisibility(view1.getVisibility());
        label2.setVisibility(view2.getVisibility());
    }

    @Override
    public final void onBindCard(int direction, Object data) {
        UserInfo info = (UserInfo) data;
        MatchFragment2 owner = this.owner;
        // Direction 1 logs a skip event, loads more and refreshes progress. Direction 2 opens the
        // follow dialog when card data is present, then loads more. Direction 5 only loads more.
        // Any other direction does nothing.
        if (direction == 1) {
            String key = StringDecoder.decode("ski(p");
            UserInfo current = SessionHolder.currentUserInfo();
            String role = null;
            if (current != null) role = current.getRole();
            if (role == null) {
                role = StringDecoder.decode("use(r");
            }
            EventTracker.logFakeMatchListPage(key, role);
            int value = MatchFragment2.DEFAULT_STATE;
            owner.loadMoreCards();
            owner.updateProgress();
        } else if (direction == 2) {
            if (info != null) {
                int value = MatchFragment2.DEFAULT_STATE;
                owner.showFollowDialog(info);
            }
            int value2 = MatchFragment2.DEFAULT_STATE;
            owner.loadMoreCards();
        } else if (direction == 5) {
            int value3 = MatchFragment2.DEFAULT_STATE;
            owner.loadMoreCards();
        }
    }
}
