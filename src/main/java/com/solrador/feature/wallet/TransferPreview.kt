package com.solrador.feature.wallet

/** Fee breakdown of a transfer, as the send screen shows it. */
data class TransferPreview(
    val fee: Double,
    val totalDeduct: Double,
    val receiverReceives: Double,
    val feeBlocksPartial: Boolean,
)
