/*
 * Carries an error message and a shouldFinish flag, compared by value.
 */
package com.dorrenor.ordermodule.presenter.operate

data class ErrorState(
    val errMsg: String,
    val shouldFinish: Boolean,
)
