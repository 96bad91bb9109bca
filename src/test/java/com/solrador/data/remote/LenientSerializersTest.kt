/*
 * Decodes small JSON snippets with the app's own Json instance to check the lenient readers.
 * Doubles and ints accept either numbers or numeric strings, booleans accept 1 and 0 as well as
 * string forms, and a blank string falls back to zero or false. Each helper fills one field of a
 * real DTO, so the serializers are tested as they are attached to those fields.
 */
package com.solrador.data.remote

import com.solrador.core.network.di.NetworkModule
import com.solrador.data.remote.dto.AgentDataDto
import com.solrador.data.remote.dto.PossessionDto
import com.solrador.data.remote.dto.UserDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LenientSerializersTest {
    /**
     * Taking Json from NetworkModule keeps these tests on the same configuration the app decodes
     * with.
     */
    private val json = NetworkModule.provideJson()

    private fun user(balance: String) =
        json.decodeFromString<UserDto>("""{"id":1,"username":"u","email":"e","balance":$balance,"exchange_rate":$balance}""")

    private fun possession(home: String) = json.decodeFromString<PossessionDto>("""{"home":$home}""")

    private fun agent(flag: String) = json.decodeFromString<AgentDataDto>("""{"is_agent":$flag}""")

    @Test fun doubleReadsANumber() = assertEquals(12.5, user("12.5").balance, 0.0)

    @Test fun doubleReadsANumericString() = assertEquals(12.5, user("\"12.5\"").balance, 0.0)

    @Test fun doubleReadsABlankAsZero() = assertEquals(0.0, user("\"\"").balance, 0.0)

    @Test fun doubleOnANullableFieldReadsAStringAndKeepsNull() {
        assertEquals(1.5, user("\"1.5\"").exchangeRate!!, 0.0)
        // An explicit JSON null stays null on the nullable field instead of becoming 0.
        assertEquals(null, json.decodeFromString<UserDto>("""{"id":1,"username":"u","email":"e","exchange_rate":null}""").exchangeRate)
    }

    /**
     * 55.0 is accepted as an int because it has no fractional part.
     */
    @Test fun intReadsAWholeDouble() = assertEquals(55, possession("55.0").home)

    @Test fun intReadsANumericString() = assertEquals(55, possession("\"55\"").home)

    @Test fun intReadsABlankAsZero() = assertEquals(0, possession("\"\"").home)

    @Test fun booleanReadsOneAndZero() {
        assertTrue(agent("1").isAgent)
        assertFalse(agent("0").isAgent)
    }

    @Test fun booleanReadsStringForms() {
        assertTrue(agent("\"true\"").isAgent)
        assertFalse(agent("\"0\"").isAgent)
    }

    @Test fun booleanReadsABlankAsFalse() = assertFalse(agent("\"\"").isAgent)
}
