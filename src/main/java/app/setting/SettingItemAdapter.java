/*
 * Binds SettingItem rows with three layouts registered by view type. Type 0 and type 2 show
 * content as text in different layouts, and type 1 is a labelled input whose hint is the content
 * and whose text may be prefilled according to actionType. The view type comes from the holder,
 * which the multi-item base adapter takes from SettingItem.getItemType.
 */
package app.setting;

import app.call3.LoginFlags;
import app.locator.ResourceHelper;
import profile2.ProfileDataSource;
import app.text.AppHelper;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.video.vibe.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class SettingItemAdapter extends BaseMultiItemQuickAdapter<SettingItem, BaseViewHolder> {
    public SettingItemAdapter() {
        super(null);
        // The type numbers registered here match the branches in convert.
        super.addItemType(0, R.layout.s0w);
        super.addItemType(1, R.layout.s0j);
        super.addItemType(2, R.layout.s0e);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, SettingItem o) {
        SettingItem item = (SettingItem) o;
        // A null holder or item leaves the row unbound.
        if (baseViewHolder == null || item == null) {
            return;
        }
        // Branches on the holder's view type; under the multi-item adapter it matches the item's
        // itemType.
        int itemType = baseViewHolder.getItemViewType();
        String content = item.content;
        TextView textView;
        EditText etSettingInput;
        if (itemType != 0) {
            if (itemType != 1) {
                if (itemType == 2) {
                    textView = (TextView) baseViewHolder.getView(R.id.g7f);
                    if (textView != null) {
                        textView.setText(content);
                    }
                    ImageView ivEndIcon = (ImageView) baseViewHolder.getView(R.id.nyo);
                }
            } else {
                etSettingInput = (EditText) baseViewHolder.getView(R.id.n7b);
                TextView tvSettingLabel = (TextView) baseViewHolder.getView(R.id.g4h);
                if (tvSettingLabel != null) {
                    tvSettingLabel.setText(item.title);
                }
                if (etSettingInput != null) {
                    etSettingInput.setHint(content);
                }
                // Action type 3 fills in the device id and 4 fills in a built live-room link; any
                // other action leaves the input with only its hint.
                int actionType = item.actionType;
                if (actionType != 3) {
                    if (actionType == 4) {
                        // The link is a fixed prefix, the live URL from ProfileDataSource and a
                        // fixed suffix, joined in that order.
                        String liveLink = AppHelper.removeMarkers("htt(ps:)//")
                                + ((ProfileDataSource) ResourceHelper.requireService(ProfileDataSource.class)).getLiveUrl()
                                + AppHelper.removeMarkers("?pa(ge=)liv*e_r+oom,&ui-d=6.865/019077&1roo2m_t3ype4=1&5liv6e_i7d=l8_a_9686:501;977");
                        if (etSettingInput != null) {
                            etSettingInput.setText(liveLink);
                        }
                    }
                } else {
                    // Action type 3 (the debug menu's device whitelist, "Did White") prefills the input with the device id.
                    if (etSettingInput != null) {
                        etSettingInput.setText(LoginFlags.getAccountService().getDeviceId());
                    }
                }
            }
        } else {
            // Type 0 rows show the content in their single text view.
            textView = (TextView) baseViewHolder.getView(R.id.g7v);
            if (textView != null) {
                textView.setText(content);
            }
        }
    }
}
