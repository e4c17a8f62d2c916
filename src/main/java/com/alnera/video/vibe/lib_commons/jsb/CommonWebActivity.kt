/*
 * Shows a WebViewFragment in the layout's container, built from a URL and background color read
 * from intent string extras with fallbacks when absent.
 */
package com.alnera.video.vibe.lib_commons.jsb

import android.view.ViewGroup
import com.alnera.video.vibe.R
import app.jsb.WebViewFragment
import app.text.AppHelper
import app.ui6.BaseActivity

class CommonWebActivity : BaseActivity() {
    var url = AppHelper.decode("")
    var bgColor = AppHelper.decode("")

    /**
     * The fragment captures url and bgColor at first access, so initViews must have filled them
     * before onPostInit touches it.
     */
    private val fragment by lazy(LazyThreadSafetyMode.NONE) {
        WebViewFragment.newInstance(url, bgColor)
    }

    override fun initViews() {
        url = intent.getStringExtra(AppHelper.decode("url"))?:AppHelper.decode("")
        bgColor = intent.getStringExtra(AppHelper.decode("bg_(col)or"))?:AppHelper.decode("")
    }

    override fun onPostInit() {
        val view = rootView!!.findViewById<ViewGroup>(R.id.gri)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(view.id, fragment, null)
        transaction.commit()
    }

    override fun getLayoutRes(): Int {
        return R.layout.guw
    }

}
