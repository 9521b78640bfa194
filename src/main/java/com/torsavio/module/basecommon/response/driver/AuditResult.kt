package com.torsavio.module.basecommon.response.driver

/** The review of the driver's documents. auditStatus: 1 in review, 2 passed, 3 refused. */
data class AuditResult(var auditStatus: Int? = null, var auditStatusShow: String? = null, var remark: String? = null)
