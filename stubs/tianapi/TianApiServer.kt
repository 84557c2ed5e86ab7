// Stand-in for the TianXing web API (not to be had here): an HTTP server on loopback that answers
// each "<name>/index" form POST with {code, msg, result} computed from the form fields over the
// JSON files in stubs/tianapi/data. A key other than its own gets code 230
// "key错误或为空"; a lookup with no match gets code 250 "数据返回为空".
// Data sections: "rows" to pick from, "match" {formField: op+rowField} with op = (equal),
// ~ (row contains value) or ^ (value starts with row), "list" the key of a paged list (num, page).
package tianapi

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Calendar

class TianApiServer private constructor(private val key: String, port: Int) {
    private val data = JsonObject().apply {
        File("stubs/tianapi/data").listFiles()!!.forEach { f ->
            JsonParser.parseString(f.readText()).asJsonObject.entrySet().forEach { (k, v) -> add(k, v) }
        }
    }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val baseUrl get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    init {
        server.createContext("/") { ex ->
            val name = ex.requestURI.path.trim('/').removeSuffix("/index")
            val form = ex.requestBody.readBytes().decodeToString().split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val section = data.getAsJsonObject(name)
            val body = (if (section == null) "{}" else reply(name, section, form).toString()).toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            ex.sendResponseHeaders(if (section == null) 404 else 200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun reply(name: String, section: JsonObject, form: Map<String, String>): JsonObject {
        if (form["key"] != key) return answer(230, "key错误或为空", null)
        val rows = section.getAsJsonArray("rows")?.map { it.asJsonObject }?.filter { matches(it, section, form) }.orEmpty()
        val result = when (name) {
            "xingzuo" -> pair(section, form["me"], form["he"])
            "fxrate" -> rate(section, form)
            "fanyi" -> rows.firstOrNull()?.get(form["to"] ?: "")?.let { dst ->
                JsonObject().apply { add("src", rows[0]["src"]); add("dst", dst); addProperty("from", "zh"); addProperty("to", form["to"]) }
            }
            "vehiclelimit" -> rows.firstOrNull()?.deepCopy()?.apply { add("limitinfo", limits(remove("numbers").asJsonArray)) }
            "jieqi" -> rows.firstOrNull()?.deepCopy()?.apply { addProperty("date", "${form["year"]}-${remove("md").asString}") }
            else -> pick(section, rows, form)
        }
        return if (result == null) answer(250, "数据返回为空", null) else answer(200, "success", result)
    }

    private fun matches(row: JsonObject, section: JsonObject, form: Map<String, String>) =
        section.getAsJsonObject("match")?.entrySet()?.all { (field, rule) ->
            val want = form[field] ?: return@all true
            val have = row[rule.asString.drop(1)]?.asString ?: return@all false
            when (rule.asString[0]) {
                '~' -> have.contains(want, true)
                '^' -> want.startsWith(have, true)
                else -> have.equals(want, true)
            }
        } ?: true

    /** One random match, or for a list section the asked page of the matches. */
    private fun pick(section: JsonObject, rows: List<JsonObject>, form: Map<String, String>): JsonElement? {
        val listKey = section["list"]?.asString ?: return rows.randomOrNull()
        val num = form["num"]?.toInt() ?: 10
        val page = form["page"]?.toInt() ?: 1
        val all = if (form["rand"] == "1") rows.shuffled() else rows
        val items = all.drop((page - 1) * num).take(num).takeIf { it.isNotEmpty() } ?: return null
        return JsonObject().apply {
            addProperty("curpage", page); addProperty("allnum", rows.size)
            add(listKey, JsonArray().apply { items.forEach { add(it) } })
        }
    }

    /** Pair rating by the signs' elements: the same, a friendly pair (fire-air, earth-water) or other. */
    private fun pair(section: JsonObject, me: String?, he: String?): JsonObject? {
        val elements = section.getAsJsonObject("elements")
        val a = elements[me ?: ""]?.asString ?: return null
        val b = elements[he ?: ""]?.asString ?: return null
        val grade = when {
            a == b -> "same"
            "$a$b" in section["friends"].asString -> "good"
            else -> "fair"
        }
        return section.getAsJsonObject("grades").getAsJsonArray(grade).let { g ->
            JsonObject().apply { addProperty("title", "$me 与 $he"); add("grade", g[0]); add("content", g[1]) }
        }
    }

    /** money in fromcoin converted to tocoin over the rates (in CNY) of the data file. */
    private fun rate(section: JsonObject, form: Map<String, String>): JsonObject? {
        val rates = section.getAsJsonObject("rates")
        val from = rates[form["fromcoin"] ?: ""]?.asDouble ?: return null
        val to = rates[form["tocoin"] ?: ""]?.asDouble ?: return null
        val money = (form["money"] ?: "1").toDouble() * from / to
        return JsonObject().apply { addProperty("money", "%.4f".format(money)) }
    }

    /** Today and the next six days, each with the tail numbers barred that weekday (Mon..Fri). */
    private fun limits(numbers: JsonArray) = JsonArray().apply {
        val day = Calendar.getInstance()
        repeat(7) {
            val weekday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7
            add(JsonObject().apply {
                addProperty("date", "%tF".format(day))
                addProperty("week", "一二三四五六日"[weekday].let { "星期$it" })
                addProperty("number", if (weekday < 5) numbers[weekday].asString else "不限行")
            })
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    private fun answer(code: Int, msg: String, result: JsonElement?) = JsonObject().apply {
        addProperty("code", code); addProperty("msg", msg); result?.let { add("result", it) }
    }

    companion object {
        /** Starts the server on loopback (port 0: any free port) accepting the API key [key]. */
        fun start(key: String, port: Int = 0) = TianApiServer(key, port)
    }
}
