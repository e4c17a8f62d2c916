/*
 * Recycler adapter that shows purchasable products as selectable cards. bindItem picks an icon for
 * each product and fills the coin and price text according to the recharge UI mode. It marks the
 * card at selectedPosition and, when a coupon is present, changes the card's ratio, backgrounds
 * and struck-through reference price. The click listener set in initItemView reads the position
 * that bindItem stored in the card's tag. It then updates selectedPosition, redraws the list and
 * reports the choice through onItemSelected. The caller fills products and may set
 * coinProductsData, which shifts the icon lookup.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.audio2.UserConfigStore;
import app.richtext.TextBuilder;
import app.storage.AppUtils;
import app.text.AppHelper;
import app.ui.util.ViewUtils;
import app.ui6.RecyclerAdapterBase;
import app.upload3.SvgaItem;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData;
import com.alnera.video.vibe.lib_commons.services.pay.model.Product;
import com.alnera.video.vibe.lib_commons.services.pay.model.ProductExtend;
import com.alnera.video.vibe.repository.repo.coupon.CouponInfo;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.MiscUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 优惠券商品列表的适配器
 */
public final class CouponProductAdapter extends RecyclerAdapterBase {
    public static boolean showHint = true;
    public static boolean showCoupon;

    /**
     * Backing list for the cards. Positions stored in the view tags index into it, so it must not
     * shrink between a bind and a click.
     */
    public final ArrayList<Product> products;
    /**
     * Starts at 0, so the first card shows the selected mark until the user taps another one.
     */
    public int selectedPosition;
    public final Function2<Integer, Product, Unit> onItemSelected;
    /**
     * Icons indexed by position for non-VIP products. The index is offset by one when no first-pay
     * product exists.
     */
    public final ArrayList<Integer> vipIconResIds;
    public final HashMap<String, Integer> vipCardIconMap;
    public final CouponInfo couponInfo;
    /**
     * Stays null until the caller assigns it. While it is null, icon lookup uses the shifted
     * index, position + 1.
     */
    public CoinProductsData coinProductsData;

    public CouponProductAdapter(Context context, CouponInfo couponInfo,
                                Function2<Integer, Product, Unit> onItemSelected) {
        super(context);
        products = new ArrayList<Product>();
        this.couponInfo = couponInfo;
        coinProductsData= null;
        this.onItemSelected = onItemSelected;

        vipIconResIds = SvgaItem.getIconResIds();
        vipCardIconMap = SvgaItem.getVipCardIcons();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.s_g;
    }

    @Override

    public void initItemView(final View rootView) {
        final View itemLayout = rootView.findViewById(R.id.nyl);
        itemLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The tag holds the adapter position that bindItem wrote last, so the lookup
                // matches the card currently shown.
                Product product = products.get((Integer) view.getTag());
                selectedPosition = ((Integer) (Object) view.getTag());
                // A full redraw is needed because both the old and the new selected cards must
                // update their selected mark.
                notifyDataSetChanged();
                // The callback is optional. The selection still changes when it is null.
                if (onItemSelected != null) {
                    onItemSelected.invoke(selectedPosition, product);
                }
            }
        });
    }

    @Override

    public int getItemCount() {
        return products.size();
    }

    @Override

    public void bindItem(RecyclerAdapterBase.ItemViewHolder holder, int position) {
        View itemView = holder.itemView;
        View itemLayout = RecyclerAdapterBase.ViewCache.findViewCached(R.id.nyl, itemView);
        View itemBackground = RecyclerAdapterBase.ViewCache.findViewCached(R.id.gxl, itemView);
        ImageView iconView = (ImageView) RecyclerAdapterBase.ViewCache.findViewCached(R.id.nv8, itemView);
        View selectedMark = RecyclerAdapterBase.ViewCache.findViewCached(R.id.ny7, itemView);
        TextView coinsText = (TextView) RecyclerAdapterBase.ViewCache.findViewCached(R.id.g_y, itemView);
        TextView extraCoinsText = (TextView) RecyclerAdapterBase.ViewCache.findViewCached(R.id.g1g, itemView);
        TextView priceText = (TextView) RecyclerAdapterBase.ViewCache.findViewCached(R.id.g5q, itemView);
        TextView discountText = (TextView) RecyclerAdapterBase.ViewCache.findViewCached(R.id.g5c, itemView);
        TextView popularTag = (TextView) RecyclerAdapterBase.ViewCache.findViewCached(R.id.g1c, itemView);
        Product product = products.get(position);
        int iconRes;
        // Written on every bind, so a recycled card reports its new position when clicked.
        itemLayout.setTag(Integer.valueOf(position));
        ProductExtend productExtend;
        String cardType;
        // VIP products with a card type use the map. A type missing from the map gives resource 0,
        // which leaves the icon empty.
        if(product.vipType() && (productExtend = product.getProductExtend()) != null
                && (cardType = productExtend.getVipCardType()) != null) {
            Integer cardIcon = vipCardIconMap.get(cardType);
            iconRes = cardIcon == null ? 0 : cardIcon.intValue();
        }
        else {
            // 没有首充商品时，图标下标后移一位
            int iconIndex = coinProductsData != null && coinProductsData.getHasFirstPayProduct() ? position : position + 1;
            // Indexes past the end of the list fall back to a fixed mipmap icon.
            if(vipIconResIds.size() > iconIndex) {
                iconRes = vipIconResIds.get(iconIndex).intValue();
            }
            else {
                iconRes = R.mipmap.svm;
            }
        }
        iconView.setImageResource(iconRes);
        priceText.setText(product.formatPriceText());
        // Mode 2 shows one combined total with an empty extra label. For example, 100 display
        // coins and 20 extra give "120". Mode 3 shows the split X amount and "+Y". Any other mode
        // shows display coins and "+extra".
        switch(UserConfigStore.getRechargeUi()) {
            case 2: {
                int totalCoins = product.getDisplayCoins() + product.getExtraGiveCoins();
                coinsText.setText(String.valueOf(totalCoins));
                extraCoinsText.setText(AppHelper.removeMarkers(""));
                break;
            }
            case 3: {
                int coinsX = product.getSplitCoinsX();
                // A split X of 0 means no split is set, so the display coin count is shown
                // instead.
                if(coinsX == 0) {
                    coinsX = product.getDisplayCoins();
                }

                coinsText.setText(String.valueOf(coinsX));
                int coinsY = product.getSplitCoinsY();
                // The "+Y" label appears only for a positive Y. Otherwise the text is reset, so a
                // recycled view does not keep an old value.
                if(coinsY > 0) {
                    extraCoinsText.setText(MiscUtils.concatInt("+", coinsY));
                }
                else {
                    extraCoinsText.setText(AppHelper.removeMarkers(""));
                }

                break;
            }
            default: {
                coinsText.setText(String.valueOf(product.getDisplayCoins()));
                StringBuilder plusText = new StringBuilder();
                plusText.append("+");
                plusText.append(product.getExtraGiveCoins());
                // For example, 30 extra coins gives "+30". Zero or a negative value gives the
                // empty marker text.
                String extraText = product.getExtraGiveCoins() > 0 ? plusText.toString() : AppHelper.removeMarkers("");
                extraCoinsText.setText(extraText);
            }
        }

        // Invisible rather than gone when the product is not popular, so the card layout does not
        // shift.
        AppUtils.setVisibleOrInvisible(popularTag, product.isPopular());
        AppUtils.setVisible(selectedMark, this.selectedPosition == position);
        // Coupon mode alone changes the ratio, the discount line and the backgrounds. Without a
        // coupon these keep whatever the layout or the previous bind set.
        if(couponInfo != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)itemLayout.getLayoutParams();
            layoutParams.dimensionRatio = AppHelper.removeMarkers("99:(140");
            // VIP products show their discount amount struck through and use the VIP backgrounds.
            if(product.vipType()) {
                ViewUtils.show(discountText);
                int defaultFlag = TextBuilder.DEFAULT_FLAG;
                TextBuilder.Writer2 writer = TextBuilder.Factory.create();
                writer.appendText(product.formatDiscountAmountText());
                writer.applyStrikethrough();
                writer.flush();
                discountText.setText(writer.builder);
                itemLayout.setBackgroundResource(R.drawable.jid);
                itemBackground.setBackgroundResource(R.drawable.jre);
            }
            else if(!(product.getCfRate() > 0.0F && product.getCouponId().length() > 0)) {
                ViewUtils.hide(discountText);
            }
            else {
                ViewUtils.show(discountText);
                int defaultFlag = TextBuilder.DEFAULT_FLAG;
                TextBuilder.Writer2 writer = TextBuilder.Factory.create();
                writer.appendText(product.discountFormatPrice(product.getCfRate()));
                writer.applyStrikethrough();
                writer.flush();
                discountText.setText(writer.builder);
            }

            // Non-VIP backgrounds are set after the discount branch, so both non-VIP cases get
            // them.
            if(!product.vipType()) {
                itemLayout.setBackgroundResource(R.drawable.jv7);
                itemBackground.setBackgroundResource(R.drawable.jn4);
            }

            // The params are assigned back so the changed dimensionRatio is applied on the next
            // layout.
            itemLayout.setLayoutParams(layoutParams);
        }
    }
}
