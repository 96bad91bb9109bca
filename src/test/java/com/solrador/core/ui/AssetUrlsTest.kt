/*
 * Checks how AssetUrls.resolve turns asset references into full URLs. Absolute URLs pass through
 * unchanged, paths starting with a dot are joined to the base with their query kept, bare file
 * names land under the team uploads folder, and blank input gives null.
 */
package com.solrador.core.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

class AssetUrlsTest {

    @Before
    fun setBase() {
        // The base is a settable property on AssetUrls that outlives a single test, so it is reset
        // before each one. Every expected URL below starts with it.
        AssetUrls.base = "https://media.test/"
    }

    @Test
    fun absoluteUrlIsKept() {
        assertEquals("http://cdn.test/a.png?x=1", AssetUrls.resolve("http://cdn.test/a.png?x=1"))
    }

    @Test
    fun dotUploadsPathResolvesAgainstBaseKeepingQuery() {
        assertEquals("https://media.test/uploads/teams/1/25.png?t=7", AssetUrls.resolve("./uploads/teams/1/25.png?t=7"))
    }

    @Test
    fun bareNameResolvesUnderTeamUploads() {
        assertEquals("https://media.test/uploads/teams/takim.png", AssetUrls.resolve("takim.png"))
    }

    @Test
    fun blankIsNull() {
        assertNull(AssetUrls.resolve("   "))
    }
}
