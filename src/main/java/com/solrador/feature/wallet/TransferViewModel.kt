package com.solrador.feature.wallet

/** Maximum length of a transfer note. */
private const val NOTE_MAX = 200

/** Amount above which a transfer is expected to be held for review. */
private const val REVIEW_THRESHOLD_FC = 10_000.0
