package com.torsavio.module.basecommon.request

import com.bralevex.library.baselibrary.entity.FileUploadEntity

/** An accident filing (POST accident/report): the order, when, where, what kind, and the uploaded photos. */
class AccidentReportRequest(
    val orderNo: String?,
    val occurrenceTime: String,
    val occurrenceAddress: String,
    val accidentType: String,
    val mediaList: List<FileUploadEntity>
)
