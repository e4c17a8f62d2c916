/*
 * Binds coupon entries into rows of one layout, styling every row as enabled or disabled from the
 * flag fixed at construction. A row shows the name, a remaining-validity label, the
 * creation-to-expiry time range and the display amount. onSelected is a public field read only
 * when a click happens, so the owner may assign it after binding.
 */
package app.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.repository.repo.coupon.CouponInfo;

import kotlin.Unit;

import app.audio2.ResourceUtils;
import app.empty.AppUtils;
import app.empty.DurationScaleKt;
import app.fileutil.FileUtils;
import app.text.AppHelper;
import app.ui.util.DurationLabel;
import app.ui.util.GameLobbyList;
import app.ui11.SwitchClickListener;
import app.ui6.SingleLayoutAdapter;
import kotlin.jvm.functions.Function1;
import androidx.core.content.ContextCompat;
import kotlin.jvm.functions.Function0;

public final class CouponViewHolder extends SingleLayoutAdapter<CouponInfo> {
    /**
     * Applies to all rows. It sets the row's selected and enabled state, the text colors, the icon
     * image and whether the validity label appears.
     */
    public final boolean enabled;
    public Function0<Unit> onDetail;
    public Function1<? super CouponInfo, Unit> onSelected;

    public CouponViewHolder(boolean z) {
        super(null);
        this.enabled = z;
    }

    @Override // app.ui6.SingleLayoutAdapter
    public final int getItemLayoutId() {
        return R.layout.s95;
    }

    @Override // app.ui6.SingleLayoutAdapter
    public final void bindItem(View view, Object obj) {
        CouponInfo couponInfo = (CouponInfo) obj;
        TextView textView = (TextView) view.findViewById(R.id.nke);
        ImageView imageView = (ImageView) view.findViewById(R.id.nks);
        TextView textView2 = (TextView) view.findViewById(R.id.od9);
        TextView textView3 = (TextView) view.findViewById(R.id.gwl);
        TextView textView4 = (TextView) view.findViewById(R.id.bul);
        TextView textView5 = (TextView) view.findViewById(R.id.geb);
        boolean z = this.enabled;
        view.setSelected(z);
        view.setEnabled(z);
        // The row click (ToggleClickListener action 0) and the textView5 click
        // (WalletClickListener action 0) both pass this row's coupon to onSelected, and only while
        // enabled is true. With no callback assigned, either click does nothing.
        view.setOnClickListener(new ToggleClickListener(0, this, couponInfo));
        String couponName = couponInfo.getCouponName();
        textView.setText(couponName != null ? couponName : AppHelper.removeMarkers(""));
        // cex is the color shared by the name, the validity label and the time range when the
        // holder is disabled.
        textView.setTextColor(z ? ContextCompat.getColor(view.getContext(), R.color.coy) : ContextCompat.getColor(view.getContext(), R.color.cex));
        imageView.setImageResource(z ? R.mipmap.igv : R.mipmap.igr);
        imageView.setOnClickListener(new SwitchClickListener(this, 2));
        DurationLabel value = new DurationLabel<>(couponInfo.getValidSeconds(), GameLobbyList.Second);
        DurationLabel scaleAspectRatio = DurationScaleKt.scaleAspectRatio(value, GameLobbyList.Day);
        DurationLabel scaleAspectRatio2 = DurationScaleKt.scaleAspectRatio(value, GameLobbyList.Hour);
        DurationLabel scaleAspectRatio3 = DurationScaleKt.scaleAspectRatio(value, GameLobbyList.Minute);
        // The label uses the day-scaled value if its durationMillis is positive, otherwise the
        // hour-scaled one if positive, otherwise the minute-scaled one. Raising the minute value
        // to at least 1 here means that last fallback is never formatted with a zero or negative
        // amount.
        if (scaleAspectRatio3.durationMillis <= 0) {
            scaleAspectRatio3.durationMillis = 1L;
        }
        String formattedString = ResourceUtils.getFormattedString(R.string.v2n, scaleAspectRatio.durationMillis > 0 ? scaleAspectRatio.formatDuration() : scaleAspectRatio2.durationMillis > 0 ? scaleAspectRatio2.formatDuration() : scaleAspectRatio3.formatDuration());
        textView2.setText(formattedString);
        textView2.setTextColor(z ? ContextCompat.getColor(view.getContext(), R.color.cvx) : ContextCompat.getColor(view.getContext(), R.color.cex));
        // When disabled, the validity label is removed from layout as GONE rather than only
        // recolored.
        textView2.setVisibility(z ? View.VISIBLE : View.GONE);
        // Both times are multiplied by 1000 before formatting, which treats the stored create and
        // expire values as seconds. The two ends use the same pattern and are joined by a hyphen.
        textView3.setText(FileUtils.formatTime(couponInfo.getCreateTime() * 1000L, AppHelper.removeMarkers("yyy(y.M)M.d*d H+H:m,m")) + "-" + FileUtils.formatTime(couponInfo.getExpireTime() * 1000L, AppHelper.removeMarkers("yyy(y.M)M.d*d H+H:m,m")));
        textView3.setTextColor(z ? ContextCompat.getColor(view.getContext(), R.color.cvx) : ContextCompat.getColor(view.getContext(), R.color.cex));
        textView4.setText(couponInfo.getDisplayAmount());
        textView5.setEnabled(z);
        textView5.setOnClickListener(new WalletClickListener(0, this, couponInfo));
    }
}
