/*
 * Turns a set of builder options into a Retrofit instance backed by a configured OkHttpClient.
 * Builder keeps every setting in its own fields until build(). build() copies the three flags onto
 * a new VenusHttpClient, then passes the rest to getRetrofit. getRetrofit creates the OkHttpClient
 * builder (cache, interceptors, timeouts, proxy), adds DNS and the trust manager, builds the
 * client, sets its dispatcher limits and wraps it in Retrofit with RxJava2 and Moshi. The flags
 * must be set before getRetrofit runs, because createOkHttpClientBuilder reads them straight from
 * the instance.
 */
package com.bralevex.library.http.base

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import com.bralevex.library.http.interceptor.TimeCalibrationInterceptor
import com.bralevex.library.http.interceptor.curl.CurlInterceptor
import com.bralevex.library.http.interceptor.log.LoggingInterceptor
import com.bralevex.library.http.ssl.SSLUtil
import com.bralevex.library.http.util.VenusHttpToast
import okhttp3.Cache
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.File
import java.net.Proxy
import java.util.concurrent.TimeUnit
import javax.net.ssl.X509TrustManager

/**
 * @类描述 构建client，支持外部通过set函数设置相关属性
 */
class VenusHttpClient {

    /**
     * 是否拦截所有网络请求
     * 默认不拦截系统网络代理
     */
    internal var proxyable: Boolean = false
    /**
     * 是否打印网络请求日志
     * 默认不打印网络数据请求日志
     */
    internal var showLog: Boolean = false
    /**
     * 是否开启时间校准
     * 默认不开启
     */
    internal var timeCalibrationEnable: Boolean = false

    /**
     * 构建OKHttpClient，并设置一些属性
     */
    private fun createOkHttpClient(
        context: Context, dns: Dns? = null, manager: X509TrustManager? = null,
        timeOut: Long, connectTimeout: Long, readTimeout: Long, writeTimeout: Long,
        maxRequests: Int, maxRequestsPerHost: Int, vararg interceptor: Interceptor
    ): OkHttpClient {
        // The proxyable, showLog and timeCalibrationEnable flags are read inside this call, so
        // they must already hold their final values on this instance.
        val builder = createOkHttpClientBuilder(
            context, timeOut, connectTimeout,
            readTimeout, writeTimeout, *interceptor
        )
        //okHttpClient需要new出来，方便传递给retrofit
        dns?.let { builder.dns(it) }
        // With a trust manager, the builder goes through SSLUtil.sslSocketFactor and its result is
        // built; without one, the plain builder is built. DNS is set before this, so both paths
        // carry it.
        val client = (if (manager != null) SSLUtil.sslSocketFactor(builder, manager) else builder).build()
        //调整请求数量
        client.dispatcher.maxRequests = maxRequests
        // Both limits are set on the built client's dispatcher. With the Builder defaults of 64
        // and 64, one host may use the whole request limit.
        client.dispatcher.maxRequestsPerHost = maxRequestsPerHost
        return client
    }

    /**
     * 构建OkHttpClient的Builder，在这里能设置很多OKhttp的属性，比如拦截器、缓存、超时
     */
    private fun createOkHttpClientBuilder(
        context: Context,
        timeOut: Long, connectTimeout: Long,
        readTimeout: Long, writeTimeout: Long, vararg interceptor: Interceptor
    ): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()

        //设置缓存路径和缓存大小(50M)
        val cacheFile = File(context.externalCacheDir?.absolutePath + File.separator + "data/networkCache")
        // Cache size is 1024 * 1024 * 50 = 52,428,800 bytes.
        val cache = Cache(cacheFile, 1024 * 1024 * 50)
        builder.cache(cache)

        //添加拦截器
        for (e in interceptor) {
            // Caller interceptors are added first, in the order given, so they run before the time
            // calibration and logging interceptors added below.
            builder.addInterceptor(e)
        }
        //添加时间校准拦截器
        if (timeCalibrationEnable) {
            builder.addInterceptor(TimeCalibrationInterceptor())
        }

        //控制台打印日志
        if (showLog) {
            // Logging and curl interceptors go last, so they see the request as changed by every
            // interceptor added before them.
            builder.addInterceptor(LoggingInterceptor.Builder().build())
            builder.addInterceptor(CurlInterceptor())
        }

        //上传,服务器请求超时时间，下载，服务器响应超时时间
        if (timeOut > 0) {
            //总超时时间，单位s
            builder.callTimeout(timeOut, TimeUnit.SECONDS)
        } else {
            //连接超时时间(指的是连接一个url的连接等待时间)
            builder.connectTimeout(connectTimeout, TimeUnit.SECONDS)
            //设置读数据超时时间(指的是连接上一个url，获取response的返回等待时间)
            builder.readTimeout(readTimeout, TimeUnit.SECONDS)
            //写超时时间
            builder.writeTimeout(writeTimeout, TimeUnit.SECONDS)
        }

        //是否自动重连
        builder.retryOnConnectionFailure(true)
        //拦截所有网络请求
        if (!proxyable) {
            // Unless proxyable is true, NO_PROXY makes OkHttp connect directly and ignore any
            // system proxy.
            builder.proxy(
                //没有代理 拦截所有网络请求
                Proxy.NO_PROXY
            )
        }
        // The builder is returned unbuilt so createOkHttpClient can still add DNS and SSL
        // settings.
        return builder
    }

    /**
     * 设置Retrofit以及OkHttpClient
     */
    private fun createRetrofit(baseUrl: String, okHttpClient: OkHttpClient, moshi: Moshi): Retrofit {
        // The RxJava2 adapter lets service methods return Rx types, and the Moshi converter uses
        // the instance passed in. The Builder's default instance includes
        // KotlinJsonAdapterFactory.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            //设置OkHttpClient
            .client(okHttpClient)
            //使用rxjava
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            //使用moshi
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    /**
     * 获取Retrofit
     */
    internal fun getRetrofit(
        context: Context,
        baseUrl: String,
        moshi: Moshi,
        dns: Dns?,
        manager: X509TrustManager?,
        callTimeout: Long, connectTimeout: Long, readTimeout: Long, writeTimeout: Long,
        maxRequests: Int, maxRequestsPerHost: Int, vararg interceptor: Interceptor
    ): Retrofit {
        return createRetrofit(
            baseUrl,
            createOkHttpClient(
                context, dns, manager, callTimeout, connectTimeout,
                readTimeout, writeTimeout, maxRequests, maxRequestsPerHost, *interceptor
            ), moshi
        )

    }

    /**
     * 初始化Retrofit时的builder，后续可以在拦截器连中添加一些通用的，比如加入Head等
     */
    class Builder(private val context: Context, private val url: String) {
        companion object {
            //超时
            const val CALL_TIMEOUT = 0L
            /**
             * CALL_TIMEOUT is 0, which fails the timeOut > 0 check, so by default the 10-second
             * connect, read and write limits apply instead.
             */
            const val CONNECT_TIMEOUT = 10L
            const val READ_TIMEOUT = 10L
            const val WRITE_TIMEOUT = 10L
            //最大请求数量
            const val DISPATCHER_MAX_REQUESTS = 64
            const val DISPATCHER_MAX_REQUESTS_PER_HOST = 64
        }

        /**
         * Interceptors keep the order in which they were added, and that order is later passed to
         * OkHttp.
         */
        private var mInterceptors = mutableListOf<Interceptor>()

        //默认构建Moshi实例
        private var mMoshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        //是否拦截所有网络请求,默认为false
        private var mProxyable = false

        //是否打印网络请求日志
        private var mShowLog = false

        //是否开启时间校正,默认不开启
        private var mTimeCalibration = false

        //设置HttpDNS服务，或者自定义一个dns,
        private var mDns: Dns? = null

        //设置https证书
        private var mX509TrustManager: X509TrustManager? = null


        /**
         * 超时时间，单位秒
         */
        private var mCallTimeout = CALL_TIMEOUT
        private var mConnectTimeout = CONNECT_TIMEOUT
        private var mReadTimeout = READ_TIMEOUT
        private var mWriteTimeout = WRITE_TIMEOUT

        //调整最大同时请求请求数量
        private var mMaxRequests = DISPATCHER_MAX_REQUESTS
        private var mMaxRequestsPerHost = DISPATCHER_MAX_REQUESTS_PER_HOST

        //控制台显示调试提示
        fun showDebugToast(vht: VenusHttpToast?, debug: Boolean = false): Builder {
            // This writes to the global VenusHttpConstant at once, not at build(), so it affects
            // every builder and every client.
            VenusHttpConstant.venusHttpToast = vht
            VenusHttpConstant.debug = debug
            return this
        }

        fun addInterceptor(interceptor: Interceptor?): Builder {
            // A null interceptor is ignored.
            interceptor?.let { this.mInterceptors.add(it) }
            return this
        }

        /**
         * The array's elements are added in order, and a null array is ignored.
         */
        fun addInterceptor(interceptor: Array<Interceptor>?): Builder {
            interceptor?.let { this.mInterceptors.addAll(it) }
            return this
        }

        fun setMoshi(moshi: Moshi): Builder {
            this.mMoshi = moshi
            return this
        }

        fun showLog(show: Boolean): Builder {
            this.mShowLog = show
            return this
        }

        /**
         * Passing true keeps OkHttp's default proxy selection instead of forcing NO_PROXY.
         */
        fun proxyable(proxyable: Boolean): Builder {
            this.mProxyable = proxyable
            return this
        }

        fun timeCalibrationEnable(enable: Boolean): Builder {
            this.mTimeCalibration = enable
            return this
        }

        /**
         * These three values are used only while the call timeout is 0 or negative.
         */
        fun setHttpTimeout(connectTimeout: Long, readTimeout: Long, writeTimeout: Long): Builder {
            this.mConnectTimeout = connectTimeout
            this.mReadTimeout = readTimeout
            this.mWriteTimeout = writeTimeout
            return this
        }

        /**
         * A positive value replaces the separate limits with one whole-call limit. For example, 30
         * sets callTimeout to 30 s, and connect, read and write are left at OkHttp's own defaults.
         */
        fun setCallTimeout(callTimeout: Long): Builder {
            this.mCallTimeout = callTimeout
            return this
        }

        fun setDns(dns: Dns): Builder {
            this.mDns = dns
            return this
        }

        /**
         * Passing null leaves the default SSL setup in place.
         */
        fun setX509TrustManager(x509TrustManager: X509TrustManager?):Builder{
            this.mX509TrustManager =x509TrustManager
            return this
        }

        /**
         * OkHttp's Dispatcher rejects values below 1 with an IllegalArgumentException when build()
         * applies them.
         */
        fun setDispatcherRequests(maxRequests: Int, maxRequestsPerHost: Int): Builder {
            this.mMaxRequests = maxRequests
            this.mMaxRequestsPerHost = maxRequestsPerHost
            return this
        }
        /**
         * Each call creates a new client and Retrofit. Later setter calls do not change a Retrofit
         * that was already built.
         */
        fun build(): Retrofit {
            val client = VenusHttpClient().apply {
                this.timeCalibrationEnable = mTimeCalibration
                this.showLog = mShowLog
                this.proxyable = mProxyable
            }

            // The interceptor list is copied to an array and spread into the vararg.
            return client.getRetrofit(
                this.context, url, mMoshi, mDns, mX509TrustManager, mCallTimeout, mConnectTimeout,
                mReadTimeout, mWriteTimeout, mMaxRequests, mMaxRequestsPerHost, *mInterceptors.toTypedArray()
            )
        }
    }

}
