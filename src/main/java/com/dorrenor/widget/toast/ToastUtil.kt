package com.dorrenor.widget.toast

/** The same toast helper under its other name. */
typealias ToastUtil = ToastUtils
