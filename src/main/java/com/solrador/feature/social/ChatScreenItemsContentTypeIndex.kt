package com.solrador.feature.social

// Maps a list position to the content type of the item at that position.
internal fun ChatScreenItemsContentTypeIndex(contentType: (Any?) -> Any?, items: List<Any?>, index: Int): Any? {
    // An index outside items throws here too, exactly as in the key lookup.
    return contentType(items[index])
}
