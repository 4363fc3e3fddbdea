package jp.co.cylavik.hizuki.fortune

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import fortuneapi.FortuneApiServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Starts the fortune API stand-in and points the app at it. */
fun startApi(): HttpServer = FortuneApiServer.start(0).also {
    System.setProperty("fortune.api.base", "http://127.0.0.1:" + it.address.port)
}

/** Lets the main looper run what the app's requests post to it until condition holds. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (!condition() && System.currentTimeMillis() < end) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
    assertTrue(condition())
}
