/*
 * Shows a centered, undimmed 300 dp dialog that lays out the rewards of a PopupData, read from the
 * fragment arguments, in a grid. onInitViews looks up the views, sizes the grid from the reward
 * count and fills an ItemImageAdapter. onBindViews then attaches dismissing listeners to the close
 * and confirm buttons.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.popup.PopupData
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.adapter.ItemImageAdapter
import app.ui6.BaseDialogFragment
import kotlin.LazyThreadSafetyMode
import com.alnera.video.vibe.R

class CouponListDialog : BaseDialogFragment() {

    /**
     * These are assigned in onInitViews. onBindViews dereferences closeButton and confirmButton,
     * so it depends on onInitViews having run first.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var closeButton: ImageView
    private lateinit var confirmButton: TextView

    // 延迟加载数据
    @JvmField val popupDataLazy = lazy {
        // This is null when there are no arguments or the key is absent. onInitViews unwraps it
        // with !!, so the dialog must be created with a PopupData argument.
        arguments?.getSerializable(AppHelper.removeMarkers("pop(up_)dat*a")) as PopupData?
    }

    // 延迟加载适配器
    private val adapterLazy = lazy(LazyThreadSafetyMode.NONE) {
        ItemImageAdapter()
    }

    // 绑定UI组件事件
    override fun onBindViews() {
        closeButton.setOnClickListener(
            DismissDialogClickListener(
                closeButton,
                this
            )
        )
        confirmButton.setOnClickListener(
            DismissOnClickListener(
                confirmButton,
                this
            )
        )
        onDismissListener = {
        }
    }

    // 初始化UI组件
    override fun onInitViews() {
        // Without a root view the method returns at once, and nothing is looked up or filled.
        val rootBox = rootView ?: return

        // 绑定UI组件
        recyclerView = rootBox.findViewById(R.id.oxy)
        closeButton = rootBox.findViewById(R.id.nr5)
        confirmButton = rootBox.findViewById(R.id.g_7)
        val titleText: TextView = rootBox.findViewById(R.id.go8)
        val tipsText: TextView = rootBox.findViewById(R.id.g4l)

        // 计算展示列数：最多3列
        val rewardList = popupDataLazy.value!!.rewardList
        val size = rewardList.size
        // The span count is the reward count capped at 3. For example, 2 rewards give 2 columns,
        // and 5 rewards give 3 columns, filling one row of 3 and a second row of 2.
        val maxSize = if (size < 3) size else 3

        // 初始化列表
        recyclerView.layoutManager = androidx.recyclerview.widget.GridLayoutManager(context, maxSize)
        recyclerView.adapter = adapterLazy.value
        adapterLazy.value.setNewData(popupDataLazy.value!!.rewardList)
    }

    // 背景遮罩透明度
    override val dimAmount: Float get() {
        // A value of 0 asks for no dimming behind the dialog.
        return 0f
    }

    // 弹窗宽度
    override val width get() = AppUtils.intDpToPx(300).toInt()

    // 弹窗高度
    override val height get() = ViewGroup.LayoutParams.WRAP_CONTENT

    // 布局文件ID
    override fun getLayoutRes() = R.layout.d44

    // 弹窗居中显示
    override val gravity get() = Gravity.CENTER

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
