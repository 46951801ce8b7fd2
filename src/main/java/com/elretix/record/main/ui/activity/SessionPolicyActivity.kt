/*
 * Displays a web page in this activity, taking both the address and the toolbar title from the
 * launching intent under the URL and TITLE keys defined below. initView builds the WebView in
 * code, configures it and adds it to binding.container. initData then loads the address into it,
 * so initView has to run first or the non-null assertion in initData throws. The single WebView
 * field is shared by these steps and is torn down and cleared in onDestroy.
 */
package com.elretix.record.main.ui.activity

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar

import com.elretix.record.base.ui.activity.BaseActivity
import com.elretix.record.base.viewmodel.BaseViewModel
import com.elretix.record.databinding.SessionPolicyActivityBinding

class SessionPolicyActivity : BaseActivity<SessionPolicyActivityBinding, BaseViewModel>(),
    View.OnClickListener {
    /**
     * Created in initView and set back to null in onDestroy; it is nullable so teardown can tell
     * whether a view was ever built.
     */
    private var mContentView: WebView? = null


    override fun initData() {
        // Throws if the launcher did not put a URL extra.
        val url = intent.getStringExtra(URL)!!
        mContentView!!.loadUrl(url)
    }

    override fun initView() {
        mContentView = WebView(this@SessionPolicyActivity)
        mContentView!!.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        // Added to the container before any settings are applied; nothing is loaded until initData
        // runs.
        binding.container.addView(mContentView)
        mContentView!!.setBackgroundColor(Color.WHITE)
        mContentView!!.isHorizontalScrollBarEnabled = false
        mContentView!!.isVerticalScrollBarEnabled = false
        // Swallow long clicks so no text selection or context menu appears
        mContentView!!.setOnLongClickListener { true }
        mContentView!!.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Each title the page reports is passed to the activity's setTitle, after the
                // TITLE extra has supplied the first one.
                setTitle(title)
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }
        }

        // Takes these named objects out of the page's JavaScript scope before any page is loaded.
        mContentView!!.removeJavascriptInterface("searchBoxJavaBridge_")
        mContentView!!.removeJavascriptInterface("accessibilityTraversal")
        mContentView!!.removeJavascriptInterface("accessibility")
        mContentView!!.settings.setSavePassword(false)
        mContentView!!.settings.run {
            // Fixed at 100 percent so the system font scale does not enlarge the page text.
            textZoom = 100
            javaScriptEnabled = true
            layoutAlgorithm =
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        }
    }

    override fun initTitle(toolbar: Toolbar): String {
        // As with the URL, a missing TITLE extra throws here.
        return intent.getStringExtra(TITLE)!!
    }

    override fun isNeedTitle(): Boolean {
        return true
    }

    override fun onClick(v: View?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mContentView != null) {
            // The page is replaced with empty HTML and its history cleared, then the view is
            // detached from its parent before destroy() is called and the field is nulled.
            mContentView!!.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            mContentView!!.clearHistory()
            (mContentView!!.parent as ViewGroup).removeView(mContentView)
            mContentView!!.destroy()
            mContentView = null
        }
    }

    companion object {
        const val URL = "URL"
        const val TITLE = "TITLE"
    }
}
