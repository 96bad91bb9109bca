package com.solrador.domain.model

/** One point on the xG (Expected Goals) timeline: the minute plus the home and away values. */
data class XgPoint(val minute: Int, val home: Double, val away: Double)
