// Stand-in for the fortune API server, which can't be had here: a small HTTP server on this machine.
// GET /{segment}/{appCode}/contents_info gives the app's menus from data.json beside this file;
// POST /{segment}/{appCode}/{itemcd}/result refuses wrong Basic credentials and builds the reading
// from the menu's title and the profile it was sent.
package fortuneapi

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.util.Base64

object FortuneApiServer {
    private val data = JSONObject(File("stubs/fortuneapi/data.json").readText())

    /** Starts the server on 127.0.0.1 at port, 0 for any free one; the caller stops it. */
    fun start(port: Int): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange ->
            val (status, body) = respond(exchange)
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    private fun respond(exchange: HttpExchange): Pair<Int, String> {
        val path = exchange.requestURI.path.split("/").drop(2)
        val menus = data.getJSONObject("menus").optJSONArray(path.firstOrNull() ?: "") ?: return 404 to ""
        return when {
            path.size == 2 && path[1] == "contents_info" && exchange.requestMethod == "GET" -> 200 to menus.toString()
            path.size == 3 && path[2] == "result" && exchange.requestMethod == "POST" -> result(exchange, menus, path[1])
            else -> 404 to ""
        }
    }

    private fun result(exchange: HttpExchange, menus: JSONArray, itemcd: String): Pair<Int, String> {
        val credentials = data.getString("user") + ":" + data.getString("password")
        if (exchange.requestHeaders.getFirst("Authorization") != "Basic " + Base64.getEncoder().encodeToString(credentials.toByteArray())) {
            return 401 to ""
        }
        val menu = (0 until menus.length()).map(menus::getJSONObject).find { it.getString("itemcd") == itemcd } ?: return 404 to ""
        val profile = JSONObject(exchange.requestBody.bufferedReader().readText())
        fun person(name: String, birthday: String, gender: String) =
            profile.optString(name) + "さん（" + profile.optString(birthday) + "生まれ、" + profile.optString(gender) + "）"
        val twoPerson = menu.getString("person") == "2"
        val people = person("fullName", "birthday", "gender") +
            if (twoPerson) "と" + person("targetFullName", "targetBirthday", "targetGender") else ""
        // The guiding number: the digits of the birthdays summed, down to one digit from 1 to 9.
        val birthdays = profile.optString("birthday") + if (twoPerson) profile.optString("targetBirthday") else ""
        val number = (birthdays.filter(Char::isDigit).sumOf { it - '0' } + 8) % 9 + 1
        return 200 to JSONObject().put("result", "「" + menu.getString("title") + "」\n" + people + "の霊魂を視ました。導きの数は" + number + "です。").toString()
    }
}
