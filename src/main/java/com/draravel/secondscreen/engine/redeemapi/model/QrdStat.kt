package com.draravel.secondscreen.engine.redeemapi.model

import com.squareup.moshi.JsonClass

/**
 * Response of the QR API to a scanned code.
 */
@JsonClass(generateAdapter = true)
data class QrdStat(val result: QrdStatResult)
