package com.bralevex.library.recoder.uploader

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

abstract class BaseUploader {
    /** Runs the uploads one after another, off the caller's thread. */
    protected val mPool: ExecutorService = Executors.newSingleThreadExecutor()
}
