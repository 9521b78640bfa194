package com.bralevex.library.http.entity

/** The name some callers give the error of a call without a readable answer. */
typealias VenusHttpError = VenusApiException
