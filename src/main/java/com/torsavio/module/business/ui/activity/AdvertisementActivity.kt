/*
 * Shows a full-screen advertisement with a three-second skip countdown, then routes to the home
 * page. The Intent supplies the ad to display and a redirect URL, which is passed on to home
 * unchanged. initData starts the presenter's loading and the countdown together. The countdown
 * advances only while the resumed flag is set, which onResume and onPause toggle. Home is opened
 * when the countdown ends or fails, or when the countdown is tapped; tapping the image opens the
 * ad's jumpUrl in a webview.
 */
package com.torsavio.module.business.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.torsavio.module.basecommon.base.BaseMvpKoinActivity
import com.torsavio.module.basecommon.response.driver.AdsResponse
import com.torsavio.module.business.R
import com.torsavio.module.business.presenters.AdvertisementPresenter
import com.dorrenor.widget.glide.CornerTransform
import com.dorrenor.widget.glide.GlideUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.bralevex.arch.mvp.CreatePresenter
import com.bralevex.arch.mvp.MvpView
import com.bralevex.library.StatusBarUtils
import com.bralevex.library.baselibrary.utils.JumpUtil

import io.reactivex.Observable
import io.reactivex.Observer

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

@CreatePresenter(presenter = AdvertisementPresenter::class)
@Route(path = "/app/advertisement")
class AdvertisementActivity : BaseMvpKoinActivity<MvpView, AdvertisementPresenter>(), MvpView {


    private var redirectUrl: String? = null
    private var ads: AdsResponse.Ads? = null
    override fun dealIntent(intent: Intent) {
        super.dealIntent(intent)
        // Not used on this screen; skipToHome forwards it to the home route under the same key.
        redirectUrl = intent.getStringExtra("r_url")
        ads = intent.getParcelableExtra("EXTRA_ADVERTISEMENT")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_advertisement
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter?.loadData(lxApi)
        countdown()
    }

    override fun initView() {
        // Calls the member extension defined below, so the launcher icon resource is loaded with
        // 6dp corners.
        GlideUtils.loadUrlRoundedCorners(findViewById(R.id.iv_app_logo), R.mipmap.ic_launcher_round, 6)
        ads?.let {
            loadImage(findViewById(R.id.iv_advertisement), it.pictureUrl)
            // Without an ad extra the image and tag view keep their layout defaults.
            findViewById<TextView>(R.id.tv_advertisement_identity)?.visibility = if(it.isShowAdTag) View.VISIBLE else View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setTranslucentStatusBar(this, false)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.setDecorFitsSystemWindows(true)
        }
    }


    override fun openFullScreenView(): Boolean {
        return true
    }

    override fun onPause() {
        super.onPause()
        pause()
    }

    override fun onResume() {
        super.onResume()
        resume()
    }

    override fun registerListener() {
        findViewById<FrameLayout>(R.id.fl_countdown).setOnClickListener { skipToHome() }
        findViewById<ImageView>(R.id.iv_advertisement)?.setOnClickListener {
             ads?.jumpUrl?.let { url ->
                 JumpUtil.gotoWebview(url, Bundle().apply {
                     putInt("r_page_from_type", 3)
                     // A picture ad gets an empty title and any other ad gets null, so the webview
                     // receives two distinct values.
                     putString("r_title", if(ads?.isPictureUrl == true) "" else null)
                 })
             }
        }
    }


    @SuppressLint("AutoDispose")
    private fun countdown() {
        // The second map reads the counter just after the tick map increments it, so it shows 4
        // minus elapsed seconds. Ticks with elapsed 1, 2 and 3 show 3, 2 and 1. On the next tick
        // takeWhile sees 3 - 3 = 0 and completes, which triggers skipToHome.
        createCountdownTicks()
            .map { 3 - elapsedTime.get() + 1 }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
            )
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // Shows 3 at once, before the first tick arrives.
                    showCountdown(3)
                }

                override fun onNext(t: Long) {
                    showCountdown(t.toInt())
                }

                override fun onError(e: Throwable) {
                    skipToHome()
                }

                override fun onComplete() {
                    skipToHome()
                }
            })

    }

    private fun showCountdown(second: Int) {
        val tvCountdown: TextView = findViewById(R.id.tv_countdown)
        // The label is "跳过" followed by the seconds remaining.
        tvCountdown.text = "跳过 $second"
    }


    /**
     * The pause flag and the elapsed count are both read by the tick chain. elapsedTime is also
     * read by countdown's map, so the two must stay in step.
     */
    val resumed = AtomicBoolean()
    val elapsedTime = AtomicLong()
    fun resume() {
        resumed.set(true)
    }

    fun pause() {
        resumed.set(false)
    }


    // Ticks once a second while the activity is resumed, counting the elapsed seconds.
    fun createCountdownTicks(): Observable<Long> {
        // Sets the flag first, so the tick at time zero counts even if onResume has not run yet.
        resume()
        // Paused ticks are dropped by filter and never reach the increment. The countdown
        // therefore freezes in the background and resumes where it stopped. takeWhile checks the
        // count before filter runs, so it stops the stream on the first tick after three counted
        // seconds.
        return Observable.interval(0L, 1L, TimeUnit.SECONDS)
            .takeWhile { 0L != 3 - elapsedTime.get() }
            .filter { resumed.get() }
            .map { elapsedTime.addAndGet(1L) }
    }

    private fun skipToHome() {
        val bundle = Bundle().apply {
            putString("r_url", redirectUrl)
        }
        // Can be reached from the countdown click as well as from completion or error.
        JumpUtil.gotoPath("/app/home", bundle = bundle)
    }

    fun loadImage(imageView: ImageView, url: String?, placeHolderResId: Int? = null) {
        val requestOptions: RequestOptions = RequestOptions()
            .centerCrop()
            .priority(Priority.IMMEDIATE)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        // Placeholder and error images are set only when a resource id is given; initView passes
        // none.
        placeHolderResId?.let {
            requestOptions.placeholder(it)
            requestOptions.error(it)
        }
        // Uses the view's context, so Glide ties the request to that context's lifecycle.
        Glide.with(imageView.context).load(url).apply(requestOptions).into(imageView)
    }

    /**
     * This is a member extension, so it is only callable inside this activity. resId is a
     * resource id, not a web address.
     */
    fun GlideUtils.loadUrlRoundedCorners(imageView: ImageView, resId: Int?, cornerDp: Int) {
        // Caches only the transformed resource, and dontAnimate shows the icon without a fade.
        val requestOptions: RequestOptions = RequestOptions()
            .transform(CornerTransform(cornerDp))
            .priority(Priority.NORMAL)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        Glide.with(imageView.context).load(resId).apply(requestOptions).into(imageView)
    }


}
