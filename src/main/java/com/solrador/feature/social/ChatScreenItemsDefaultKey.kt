package com.solrador.feature.social

// Default content type for the message list: every item reports null.
internal fun ChatScreenItemsDefaultKey(item: Any?): Void? {
    // Null is a valid content type, so every message row can reuse another's composition.
    return null
}
