package com.renvarex.vodrama

import com.renvarex.vodrama.net.ApiManager
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import server.FastAppServer

/** Runs each test against the server stand-in, and stops it and the app's Koin (MyApp starts it per test) after. */
abstract class ServerTest {
    lateinit var server: FastAppServer

    @Before
    fun startServer() {
        server = FastAppServer.start(0)
        System.setProperty("vodrama.api.base", server.baseUrl())
        ApiManager.rebuild()
    }

    @After
    fun stopServer() {
        server.stop()
        stopKoin()
    }
}
