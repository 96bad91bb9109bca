package com.solrador.feature.dashboard

// Default content type for every item: none.
internal fun LeaguesStripDefaultContentType(item: Any?): Any? = null
