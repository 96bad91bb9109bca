package com.solrador.feature.social

/**
 * Default content type for list items: always null.
 */
internal object NullItemKey : Function1<Any?, Any?> { override fun invoke(item: Any?): Any? = null }
