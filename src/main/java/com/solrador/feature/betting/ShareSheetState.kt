package com.solrador.feature.betting

import com.solrador.domain.model.Friend

/** Friends list + an in-flight flag for the share sheet. */
data class ShareSheetState(
    val loading: Boolean = true,
    val friends: List<Friend> = emptyList(),
    /** True while a share is being sent. */
    val busy: Boolean = false,
)
