/*
 * Tests the three authentication repositories: the API one against a local TokenServer, the
 * in-memory cache and the context-backed persistence. The server is always stopped in finally, so
 * a failed assertion does not leave its port open. Saving an empty token must read back as null,
 * the same as after clearing it.
 */
package com.ixravia.appbase.repository

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tokenserver.TokenServer

@RunWith(RobolectricTestRunner::class)
class AuthenticationRepositoriesTest {
    @Test
    fun accessTokenComesFromTheTokenServerOnlyForRightCredentials() {
        val server = TokenServer("app", "secret").start()
        try {
            // The arguments go url, secret, client id, scope, as the wrong secret in the second
            // call shows; 48 is the length of the server's 24 random bytes written as two hex
            // digits each.
            val granted = AuthenticationApiRepository.instance.getAccessToken(server.url, "secret", "app", "read")
            assertEquals(200, granted.httpCode)
            assertEquals(48, (granted.data as String).length)

            val refused = AuthenticationApiRepository.instance.getAccessToken(server.url, "wrong", "app", "read")
            assertEquals(401, refused.httpCode)
            assertNull(refused.data)
        } finally {
            server.stop()
        }
    }

    @Test
    fun cacheHoldsTokenUntilCleared() {
        val cache = AuthenticationCacheRepository.instance
        cache.accessToken = "token"
        assertEquals("token", cache.accessToken)
        cache.clearAll()
        assertNull(cache.accessToken)
    }

    @Test
    fun persistenceSavesLoadsAndClearsAndEmptyIsAbsent() {
        val repository = AuthenticationPersistenceRepository.instance
        repository.setup { RuntimeEnvironment.getApplication() }

        repository.saveAccessToken("token")
        assertEquals("token", repository.loadAccessToken())
        repository.clearAccessToken()
        assertNull(repository.loadAccessToken())

        repository.saveAccessToken("token")
        repository.saveAccessToken("")
        assertNull(repository.loadAccessToken())
    }
}
