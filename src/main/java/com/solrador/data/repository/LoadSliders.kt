/*
 * Returns the content API's sliders unchanged, without mapping or error handling.
 */
package com.solrador.data.repository

import com.solrador.data.remote.api.ContentApi

suspend fun loadSliders(api: ContentApi) = api.sliders()
