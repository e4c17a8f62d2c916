/*
 * Page-change callback for the RankTabFragment pager. Each selection posts notification 8208 with
 * the page index on the event bus, then restyles the owner's poster, icon, tab strip and content
 * text. Page 0 gets one set of images and colors, and every other page gets a second set.
 */
package app.audience;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.alnera.video.vibe.R;

import app.audio2.ResourceUtils;
import app.eventbus.EventBus;
import app.live.message.NotificationCmdAck;

public final class TabPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final RankTabFragment owner;

    public TabPageChangeListener(RankTabFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int position) {
        // Subscribers receive the selected position as an Integer payload with code 8208.
        EventBus.post(new NotificationCmdAck(8208, Integer.valueOf(position)));
        RankTabFragment owner = this.owner;
        switch (position) {
            case 0: {
                AppCompatImageView posterImage = owner.posterImage;
                posterImage.setImageResource(R.mipmap.s7k);
                break;
            }
            case 1: {
                AppCompatImageView posterImage = owner.posterImage;
                posterImage.setImageResource(R.mipmap.s7l);
                break;
            }
            default: {
                break;
            }
        }

        // Any position other than 0, including values above 1, takes the second style.
        if (position == 0) {
            AppCompatImageView posterImage = owner.posterImage;
            posterImage.setImageResource(R.mipmap.s7k);
            ImageView iconImage = owner.iconImage;
            iconImage.setImageResource(R.mipmap.siq);
            // The tab layout is treated as a plain View to set its background drawable.
            View tabBackground = owner.tabLayout;
            tabBackground.setBackgroundResource(R.drawable.jj8);
            TabLayout tabLayout = owner.tabLayout;
            int normalColor = ResourceUtils.getColor(R.color.cfj);
            int selectedColor = ResourceUtils.getColor(R.color.cfw);
            // setTabTextColors takes the unselected color first and the selected color second.
            tabLayout.setTabTextColors(normalColor, selectedColor);
            TextView contentText = owner.contentText;
            // On page 0 the content text gets its own color; on other pages it uses the same color
            // as the selected tab.
            contentText.setTextColor(ResourceUtils.getColor(R.color.cft));
        } else {
            AppCompatImageView posterImage = owner.posterImage;
            posterImage.setImageResource(R.mipmap.s7l);
            ImageView iconImage = owner.iconImage;
            iconImage.setImageResource(R.mipmap.sm1);
            View tabBackground = owner.tabLayout;
            tabBackground.setBackgroundResource(R.drawable.jj5);
            TabLayout tabLayout = owner.tabLayout;
            int normalColor = ResourceUtils.getColor(R.color.cev);
            int selectedColor = ResourceUtils.getColor(R.color.cer);
            tabLayout.setTabTextColors(normalColor, selectedColor);
            TextView contentText = owner.contentText;
            contentText.setTextColor(ResourceUtils.getColor(R.color.cer));
        }
    }
}
