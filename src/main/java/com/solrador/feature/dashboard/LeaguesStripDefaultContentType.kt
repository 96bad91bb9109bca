package com.solrador.feature.dashboard

// Default content type for every item: none.
private fun LeaguesStripDefaultContentType(item: Any?): Any? = null
