/*
 * Shows either the privacy policy or the user agreement from bundled HTML assets in a WebView.
 * showRule starts it with a type extra, and init reads that extra to pick the title and asset
 * file, then fills app details into the page after it loads.
 */
package com.cyvirel.camera.photo.activity

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cyvirel.camera.photo.R
import com.cyvirel.camera.photo.base.BaseActivity
import kotlinx.android.synthetic.main.activity_privacy.*
import org.jetbrains.anko.startActivity

/**
 * @des 隐私政策页面 用户协议
 *
 */
class PrivacyActivity : BaseActivity() {

    companion object {
        const val ShowPolicy = 0
        const val ShowUserAgreement = 1

        @JvmStatic
        fun showRule(context: Context?, type: Int) {
            if (null == context) {
                return
            }
            context.startActivity<PrivacyActivity>("type" to type)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_privacy
    }

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }

        // A missing extra reads as ShowPolicy, the privacy policy; any other value shows the user
        // agreement.
        val type = intent.getIntExtra("type", ShowPolicy)
        // JavaScript must be on for the evaluateJavascript calls below to run the page's
        // functions.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // Runs after each page load, so each asset page must define setCompany, textModify and
            // setQQ; the empty callbacks discard the results.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", { })
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", { })
                webView.evaluateJavascript("setQQ('contact@mail.example')", { })
            }
        }
        if (type != ShowPolicy) {//用户协议不为零
            topBar.setTitle("用户协议")
            webView.loadUrl("file:///android_asset/user_agreement.html")
        } else {
            topBar.setTitle("隐私政策")
            webView.loadUrl("file:///android_asset/privacy_policy.html")
        }
    }
}
