package com.bralevex.library

/** The RxJava / RxAndroid names the app's code uses. */
typealias RxSchedulers = io.reactivex.schedulers.Schedulers
typealias RxAndroidSchedulers = io.reactivex.android.schedulers.AndroidSchedulers
typealias MainThreadSchedulers = io.reactivex.android.schedulers.AndroidSchedulers
typealias ExecutorSchedulers = io.reactivex.schedulers.Schedulers
typealias MainSchedulers = io.reactivex.android.schedulers.AndroidSchedulers
typealias RxDisposable = io.reactivex.disposables.Disposable
typealias CompositeDisposable = io.reactivex.disposables.CompositeDisposable
typealias Disposable = io.reactivex.disposables.Disposable
typealias Consumer<T> = io.reactivex.functions.Consumer<T>
