/*
 * Shows a bottom-anchored, wrap-content dialog with a three-column grid of picked photos plus a
 * footer entry, and enables the confirm button once enough photos are present. onInitViews binds
 * the views, highlights the required count in the hint and seeds the adapter with the footer;
 * onBindViews attaches the click handlers; onSetupListeners reacts to view-model results. A photo
 * picked through openGallery arrives on mediaViewModel.pictureContent, is inserted right after the
 * footer and is uploaded through UserProfileViewModel. removeItem deletes a photo by id and
 * restores the footer. The footer is kept at index 0 and is left out of the count given to
 * updateConfirmState.
 */
package com.alnera.video.vibe.internal.dialog

import android.app.Dialog
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.ContentAdapter
import app.ui4.AnchorConfigHelper
import app.ui6.BaseDialogFragment
import app.login.ForwardingListener
import app.coroutine.intrinsics.CommonUtils
import app.dialog5.CommonDialogUtils
import app.upload3.StatusViews
import app.storage.ActivityUtils as FragmentManagerHelper
import app.text.StringDecoder
import logging.Logger
import app.audio2.setClickListener
import app.audio2.ToastUtils
import app.home.MediaUploadViewModel
import app.home.UserProfileViewModel
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.ContentData
import com.luck.picture.lib.PictureSelector

class ImagePickerDialog : BaseDialogFragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var titleView: TextView
    lateinit var confirmView: TextView
    lateinit var closeView: ImageView
    lateinit var hintView: TextView

    /**
     * Built on the first getAdapter call; NONE skips locking, so it must only be touched from the
     * main thread.
     */
    private val adapterLazy = lazy(LazyThreadSafetyMode.NONE) { ContentAdapter(PhotoItemAction(this)) }
    fun getAdapter() = adapterLazy.value

    /**
     * Created on first access and cached, including a null result when the fragment had no context
     * at that moment; every observer below dismisses it when a result arrives.
     */
    val pickerDialog: Dialog? by  lazy { context?.let { CommonDialogUtils.showLoadingDialog(
        it,
        false,
        62
    ) } }
    val mediaViewModel: MediaUploadViewModel by viewModels()
    private val userProfileViewModel: UserProfileViewModel by viewModels()
  lateinit var callback: () -> Unit

    override fun getLayoutRes(): Int = R.layout.dcs

    override fun onInitViews() {
        rootView?.apply {
            titleView = findViewById<TextView>(R.id.g63)
            confirmView = findViewById<TextView>(R.id.tvConfirm)
            closeView = findViewById<ImageView>(R.id.nr5)
            val copyView = findViewById<TextView>(R.id.go8)
            hintView = findViewById<TextView>(R.id.g4l)
            recyclerView = findViewById<RecyclerView>(R.id.ox0)
        }

        // Three photos per row.
        recyclerView.layoutManager = GridLayoutManager(context, 3)


        recyclerView.adapter = getAdapter()
        val status = StatusViews.getFormattedString(
            com.alnera.video.vibe.R.string.v67,
            AnchorConfigHelper.getAlbumNeedUploadCount()
        )




        val hint = SpannableString(status)
        //text color
        val span = ForegroundColorSpan(Color.parseColor(StringDecoder.decode("#FF(772)8")))
        // The placeholder's position in the raw template is also its position in the formatted
        // text, since text before it is unchanged; the template must contain the placeholder so
        // start is not negative.
        val start = StatusViews.getStringRes(R.string.v67).indexOf(StringDecoder.decode("%1\$(d"))
        // The span covers as many characters as the number has digits, e.g. a count of 12 with the
        // placeholder at 7 colours characters 7 to 9.
        hint.setSpan(
            span,
            start,
            AnchorConfigHelper.getAlbumNeedUploadCount().toString().length + start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        hintView.text = hint


        // The adapter is empty at this point, so this footer becomes item 0.
        val lastItem = ContentData()
        lastItem.isFooter = true
        getAdapter().addData(lastItem)

    }

    override val height: Int get() {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override val gravity: Int get() {
        return Gravity.BOTTOM
    }

    override fun onBindViews() {
        getAdapter().onItemClickListener = ForwardingListener(this,7)
        titleView.setClickListener(PickImageClickListener(this))
        confirmView.setClickListener(DismissClickListener5(this))
        closeView.setClickListener(CloseDialogClickListener(this))
    }

    override fun onSetupListeners() {


        // Only closes the loading dialog; the value itself is ignored.
        mediaViewModel.mediaType.observe(this) {
            pickerDialog?.dismiss()
        }
        mediaViewModel.pictureContent.observe(this) {
            pickerDialog?.dismiss()
            // items.size includes the footer, so a size of 6 with the footer first means five
            // photos; the new photo then replaces the footer, leaving six photos and no footer,
            // and with six photos already shown the list stays as it is.
            if (getAdapter().items.size >= 6) {
                // 最多添加6张
                if (getAdapter().isFirstFooter()) {
                    getAdapter().setData(0, it)
                }
            } else {
                // Below the limit the footer is restored if needed and the photo goes to index 1,
                // right behind it, e.g. footer plus two photos grows from size 3 to 4.
                if (!getAdapter().isFirstFooter()) {
                    val lastItem = ContentData()
                    lastItem.isFooter = true
                    getAdapter().addData(0, lastItem)
                }
                getAdapter().addData(1, it)
            }

            // The footer is not a photo, so it is subtracted before checking against the required
            // count.
            updateConfirmState(
                if (getAdapter().isFirstFooter()){
                    getAdapter().items.size-1
                }else{
                    getAdapter().items.size
                }
            )

            //上传相册接口
            val imagePath = it.attachment?.get(0)?.imgBigUrl
            val photoId = it.itemId
            // Only the first attachment's large image is uploaded, and the upload is skipped when
            // either the path or the item id is missing.
            if (imagePath != null && photoId != null) {
                UserProfileViewModel.uploadAvatarFile(userProfileViewModel, imagePath, photoId)
            }

        }
        mediaViewModel.liveData.observe(this){
            pickerDialog?.dismiss()
            // Empty or null messages produce no toast.
            if (!it.isNullOrEmpty()) {
                ToastUtils.toastShort(it)
            }
        }
        userProfileViewModel.sayHiStatus.observe(this) {
            val ctx = context
            if (it != null) {
                val result = it.result
                // The reward dialog appears only when the server asks to show content and the
                // fragment still has a context.
                if (result != null && result.is_show_content && ctx != null) {
                    val dlg = DialogFactory.createRewardDialog(ctx, result.current_score, result.show_content, SearchInitAction(this, it))
                    dlg.show()
                }
            }
        }

    }

    companion object {

        fun removeItem(controller: ImagePickerDialog, itemId: String) {

            // Sent before the local list changes, with the same id used for the lookup below.
            controller.userProfileViewModel.sendSayHi(itemId)

            val adapter = controller.getAdapter()
            val index = adapter.items.indexOfFirst {
                (it as ContentData?)?.itemId == itemId
            }
            Logger.d("iq", StringDecoder.decode("del(ete) it*em ") + itemId + StringDecoder.decode(" in(dex) ") + index)

            // indexOfFirst yields -1 when no item has this id, and the bounds check then leaves
            // the list untouched.
            if (index >= 0 && index < adapter.items.size) {
                adapter.items.removeAt(index)
                adapter.notifyItemRemoved(index)
            }

            // Removing a photo from a full list of six frees a slot, so the footer comes back at
            // index 0, e.g. six photos become five plus the footer.
            if (!adapter.isFirstFooter()) {
                val lastItem = ContentData()
                lastItem.isFooter = true
                adapter.addData(0,lastItem)

            }
            controller.updateConfirmState(
                if (controller.getAdapter().isFirstFooter()){
                    controller.getAdapter().items.size-1
                }else{
                    controller.getAdapter().items.size
                }
            )
        }
    }

    fun openGallery() {


        val act = activity
        // Only a finishing activity aborts; a null activity still lets the picker open.
        if (act != null && FragmentManagerHelper.isFinishing(act)) {
            return
        }
        //选择文件
        val model = PictureSelector.create(this).openGallery(1)
        model.c3()
        val config = model.iZ
        config.selectionMode = 1
        //自由裁剪
        config.freeStyleCropEnabled = !CommonUtils.isInterviewee()
        config.isGif = false
        config.isCompress = true
        config.compressQuality = 30
        model.n0(3, 4)//多少比例裁切
        config.rotateEnabled = false
        model.`is`(true)
        config.enableCrop = true
        if (CommonUtils.isInterviewee()) {
            config.isCamera = false
        }
        model.iZ(MediaPickCallback(this))
    }

    fun updateConfirmState(size: Int) {
        val needUploadSize = AnchorConfigHelper.getAlbumNeedUploadCount()
        // Confirm is enabled only when the photo count reaches the required count, e.g. with 3
        // required a count of 2 disables it and 3 enables it.
        if (size < needUploadSize) {
            confirmView.setBackgroundResource(R.drawable.js3)
            confirmView.isEnabled = false
        } else {
            confirmView.setBackgroundResource(R.drawable.jwi)
            confirmView.isEnabled = true
        }
    }
}
