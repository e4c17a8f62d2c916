/*
 * Pager adapter that builds one fragment per bag tab: the coupon tab type gets a
 * CouponTabFragment, and every other type gets a BagPreviewFragment that receives the tab type in
 * its arguments. The page count is the size of the tab list.
 */
package pager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.bag.BagPreviewFragment
import app.bag.CouponTabFragment
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.bag.BagTabItem

/**
 * 背包Tab适配器
 */
class BagPagerAdapter(
    fragmentActivity: FragmentActivity,
    tabItems: ArrayList<BagTabItem>
) : FragmentStateAdapter(fragmentActivity) {

    private val tabItems: List<BagTabItem> = tabItems

    override fun createFragment(position: Int): Fragment {
        val tabType = tabItems[position].type
        return if (tabType == "bag_recharge_coupon") {
            // 充值券使用优惠券界面
            CouponTabFragment()
        } else {
            // 其他Tab使用通用预览界面
            val fragment = BagPreviewFragment()
            val bundle = Bundle()
            // The type goes into arguments rather than the constructor, so FragmentStateAdapter
            // can recreate the fragment after a state restore with the type still set.
            bundle.putString(AppHelper.removeMarkers("my_(bag)_ty*pe"), tabType)
            fragment.arguments = bundle
            fragment
        }
    }

    override fun getItemCount(): Int {
        return tabItems.size
    }
}
