/*
 * Robolectric tests of the real app component's HTTP client and Gson. Each request is pointed at a
 * local MockWebServer through the base-URL interceptor, and the requests the server records show
 * the headers and host that the client's interceptors set.
 */
package ru.lifemart.android

import config.TesterFlags
import java.util.Date
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Mirror of a response body with a date, a number and a string, each nullable.
 */
private class Body(val date: Date?, val count: Int?, val name: String?)

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Retargets the shared interceptor to this server, so the request URL's own host is replaced.
     */
    private val server = MockWebServer().also { app.component.changeableBaseUrlInterceptor().baseUrl = it.url("/") }
    private val store = app.component.credentialStore()

    /**
     * Resets the global tester flag so that it cannot carry over into other tests.
     */
    @After
    fun tearDown() = server.shutdown().also { TesterFlags.isEnabled = false }

    /**
     * Sends one request with an empty queued response and returns what the server received.
     */
    private fun call() = server.run {
        enqueue(MockResponse())
        app.component.okHttpClient().newCall(Request.Builder().url("https://app.shop.example/api/x").build()).execute().close()
        takeRequest()
    }

    @Test
    fun clientSendsTheAppHeadersToTheChangeableBaseUrl() {
        val first = call()
        store.token = "secret"
        val second = call()
        assertEquals("/api/x", first.path)
        // The install id is the same on both calls, and the auth header appears only once a token
        // is stored.
        assertEquals(first.getHeader("X-Uuid")!!, second.getHeader("X-Uuid"))
        assertEquals(app.getString(R.string.api_key), first.getHeader("X-Api-Key"))
        // Only a coarse check of how the timestamp begins.
        assertEquals(true, first.getHeader("X-Device-Time")!!.startsWith("20"))
        assertEquals(null to "Bearer secret", first.getHeader("Authorization") to second.getHeader("Authorization"))
        // Creating them runs Retrofit's checks of each service.
        app.component.apiService()
        app.component.sbpService()
    }

    @Test
    fun testerHostReplacesTheHostOnlyForATesterWithTheFlagOn() {
        store.testerHost = "127.0.0.1"
        store.isTester = true
        val flagOff = call()
        TesterFlags.isEnabled = true
        val tester = call()
        store.isTester = false
        val own = "${server.hostName}:${server.port}"
        // Expected hosts: the server's own while the flag is off, the tester host with both set,
        // and the server's own again once isTester is false.
        assertEquals(listOf(own, "127.0.0.1:${server.port}", own), listOf(flagOff, tester, call()).map { it.getHeader("Host") })
    }

    @Test
    fun gsonReadsEmptyValuesAsNullButForStringsAndDatesAsIso8601() {
        val gson = app.component.gson()
        val json = """{"date":"2024-05-01T10:00:00Z","count":"","name":""}"""
        val body = gson.fromJson(json, Body::class.java)
        // The empty count reads as null, the empty name stays an empty string, and the date parses
        // to epoch milliseconds.
        assertEquals(listOf(1714557600000L, null, ""), listOf(body.date?.time, body.count, body.name))
        // Null fields are left out of the output, and the date is written back in UTC ISO-8601
        // form.
        assertEquals("""{"date":"2024-05-01T10:00:00Z"}""", gson.toJson(Body(body.date, null, null)))
    }
}
