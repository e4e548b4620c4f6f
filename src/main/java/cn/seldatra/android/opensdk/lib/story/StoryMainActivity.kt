/*
 * Shows the main SDK page in a web view fragment inside an activity with a title bar. The title
 * starts as a fixed string and is then replaced by each page title the fragment reports. The title
 * bar's back button and the hardware back key both ask the fragment to handle back navigation
 * first, and the activity only leaves when the fragment declines.
 */
package cn.seldatra.android.opensdk.lib.story

import android.view.KeyEvent
import android.view.View
import cn.seldatra.android.opensdk.R
import cn.seldatra.android.opensdk.lib.BaseActivity
import cn.seldatra.android.opensdk.lib.IDYConfig
import cn.seldatra.android.opensdk.lib.view.TitleBar
import cn.seldatra.android.opensdk.lib.web.IDYWebViewFragment

/**
 * 口袋故事首页
 */
class StoryMainActivity : BaseActivity() {

    /**
     * Both back handlers read this, so it must be set in initPage before any back press arrives.
     */
    lateinit var webViewFragment: IDYWebViewFragment

    override fun getLayoutId(): Int {
        return R.layout.idy_activity_story
    }

    override fun initPage(view: View) {
        initTitleBar()

        webViewFragment = IDYWebViewFragment.getInstance("口袋故事", IDYConfig.SELDATRA_SDK_MAIN_PAGE, true)
        webViewFragment.setWebTitleListener(object : IDYWebViewFragment.WebTitleListener {
            override fun onWebTitleChanged(title: String) {
                (findViewById(R.id.titleBar) as TitleBar).setTitle(title)
            }
        })
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of the transaction not being restored.
        supportFragmentManager.beginTransaction().add(R.id.story_content_layout, webViewFragment,"page0").commitAllowingStateLoss()
    }

    override fun getData() {

    }

    private fun initTitleBar() {
        (findViewById(R.id.titleBar) as TitleBar).setTitle("口袋故事")
        (findViewById(R.id.titleBar) as TitleBar).setTitleColor(R.color.black)
        (findViewById(R.id.titleBar) as TitleBar).setLeftImageResource(R.drawable.ic_back)
        (findViewById(R.id.titleBar) as TitleBar).setLeftClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // A false result means the fragment had nothing to go back to, so the activity
                // closes instead.
                if (!webViewFragment.onBackPress()) {
                    finish()
                }
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //按下的如果是BACK
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key and keeps the activity open; otherwise the default
            // handling runs.
            if (webViewFragment.onBackPress()) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
