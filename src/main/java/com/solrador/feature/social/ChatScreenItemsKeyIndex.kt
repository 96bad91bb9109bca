package com.solrador.feature.social

// Maps a list position to the key of the item at that position.
internal fun ChatScreenItemsKeyIndex(key: (Any?) -> Any?, items: List<Any?>, index: Int): Any? {
    // An index outside items throws; the key function receives the element itself, even null.
    return key(items[index])
}
