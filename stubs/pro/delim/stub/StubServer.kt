// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 serving the six calls of
// DelimApi. Its state lives in memory, seeded from seed.json beside this file; sessions, totals,
// shares, balances and settles are computed from it. Run: StubServerKt PORT.
package pro.delim.stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import pro.delim.data.model.BalanceItem
import pro.delim.data.model.Category
import pro.delim.data.model.Expense
import pro.delim.data.model.Group
import pro.delim.data.model.GroupDetail
import pro.delim.data.model.GroupInfo
import pro.delim.data.model.GroupsResponse
import pro.delim.data.model.LoginResponse
import pro.delim.data.model.Member
import pro.delim.data.model.MeResponse
import pro.delim.data.model.Payment
import pro.delim.data.model.SettleItem
import pro.delim.data.model.User

class StoredExpense(
    val id: Int, val title: String, val amountCents: Int, val paidBy: Int,
    val categoryId: Int?, val splitMemberIds: String?, val createdAt: Long
)

class StoredPayment(val id: Int, val fromUser: Int, val toUser: Int, val amountCents: Int, val createdAt: Long)

class StoredGroup(
    val group: GroupInfo, val memberIds: List<Int>, val categories: List<Category>,
    val expenses: MutableList<StoredExpense>, val payments: MutableList<StoredPayment>
)

/** Serves one fresh copy of the seed; requests are handled one at a time on the server's thread. */
class StubServer : HttpHandler {
    private val gson = Gson()
    private val seed = gson.fromJson(
        StubServer::class.java.getResource("seed.json")!!.readText(), JsonObject::class.java
    )
    private val users = seed.getAsJsonArray("users").map { gson.fromJson(it, User::class.java) }
    private val passwords = seed.getAsJsonArray("users").associate {
        it.asJsonObject["login"].asString to it.asJsonObject["password"].asString
    }
    private val groups = seed.getAsJsonArray("groups").map { gson.fromJson(it, StoredGroup::class.java) }
    private val sessions = HashMap<String, Int>()
    private var nextId = 100

    override fun handle(ex: HttpExchange) = try { route(ex) } finally { ex.close() }

    private fun route(ex: HttpExchange) {
        val form = ex.requestBody.readBytes().decodeToString().split("&").filter { it.contains("=") }
            .associate { p -> p.split("=", limit = 2).map { URLDecoder.decode(it, "UTF-8") }.let { it[0] to it[1] } }
        val path = ex.requestURI.path
        if (path == "/api/auth/login") return login(ex, form)
        val token = ex.requestHeaders["Cookie"].orEmpty().flatMap { it.split(";") }.map { it.trim() }
            .firstOrNull { it.startsWith("delim_session=") }?.substringAfter("=")
        val me = users.firstOrNull { it.id == sessions[token] }
            ?: return reply(ex, 401, mapOf("ok" to false, "error" to "Нужно войти"))
        val groupCall = Regex("/api/group/(\\d+)/(detail|expense|payment)").matchEntire(path)
        val group = groupCall?.let { m -> groups.firstOrNull { it.group.id == m.groupValues[1].toInt() } }
        when {
            path == "/api/me" -> reply(ex, 200, MeResponse(me))
            path == "/api/groups/list" -> reply(ex, 200, GroupsResponse(groups.filter { me.id in it.memberIds }.map { summary(it, me) }))
            group == null || me.id !in group.memberIds -> reply(ex, 404, mapOf("ok" to false, "error" to "Группа не найдена"))
            groupCall.groupValues[2] == "detail" -> reply(ex, 200, detail(group))
            groupCall.groupValues[2] == "expense" -> {
                group.expenses += StoredExpense(
                    ++nextId, form.getValue("title"), form.getValue("amount_cents").toInt(), form.getValue("paid_by").toInt(),
                    form["category_id"]?.toInt(), form["split_member_ids"], System.currentTimeMillis() / 1000
                )
                reply(ex, 200, mapOf("ok" to true, "id" to nextId))
            }
            else -> {
                group.payments += StoredPayment(
                    ++nextId, form.getValue("from_user").toInt(), form.getValue("to_user").toInt(),
                    form.getValue("amount_cents").toInt(), System.currentTimeMillis() / 1000
                )
                reply(ex, 200, mapOf("ok" to true, "id" to nextId))
            }
        }
    }

    private fun login(ex: HttpExchange, form: Map<String, String>) {
        val user = users.firstOrNull { it.login == form["login"] }
        if (user == null || passwords[user.login] != form["password"]) {
            return reply(ex, 200, LoginResponse(ok = false, error = "Неверный логин или пароль"))
        }
        val token = UUID.randomUUID().toString()
        sessions[token] = user.id
        ex.responseHeaders.add("Set-Cookie", "delim_session=$token; Path=/; HttpOnly")
        reply(ex, 200, LoginResponse(ok = true, user = user))
    }

    private fun reply(ex: HttpExchange, code: Int, body: Any) {
        val bytes = gson.toJson(body).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun name(id: Int) = users.first { it.id == id }.name

    /** Each member's share of an expense: equal parts, the leftover cents to the first ones. */
    private fun shares(e: StoredExpense, g: StoredGroup): Map<Int, Int> {
        val ids = e.splitMemberIds?.split(",")?.map { it.trim().toInt() } ?: g.memberIds
        return ids.withIndex().associate { (i, id) ->
            id to e.amountCents / ids.size + if (i < e.amountCents % ids.size) 1 else 0
        }
    }

    private fun paid(g: StoredGroup, id: Int) = g.expenses.filter { it.paidBy == id }.sumOf { it.amountCents }

    private fun share(g: StoredGroup, id: Int) = g.expenses.sumOf { shares(it, g)[id] ?: 0 }

    /** Paid minus share, plus what the member paid out to others, less what the member received. */
    private fun balance(g: StoredGroup, id: Int) = paid(g, id) - share(g, id) +
        g.payments.filter { it.fromUser == id }.sumOf { it.amountCents } -
        g.payments.filter { it.toUser == id }.sumOf { it.amountCents }

    private fun summary(g: StoredGroup, me: User) = Group(
        g.group.id, g.group.name, g.group.icon, g.group.color, g.group.currency,
        g.expenses.sumOf { it.amountCents }, g.memberIds.joinToString(", ") { name(it) },
        g.memberIds.size, balance(g, me.id)
    )

    private fun detail(g: StoredGroup): GroupDetail {
        val balances = g.memberIds.map { BalanceItem(it, name(it), balance(g, it)) }
        val owes = balances.filter { it.cents < 0 }.associate { it.userId to -it.cents }.toMutableMap()
        val gets = balances.filter { it.cents > 0 }.associate { it.userId to it.cents }.toMutableMap()
        val settles = mutableListOf<SettleItem>()
        for (from in owes.keys) for (to in gets.keys) {
            val cents = minOf(owes.getValue(from), gets.getValue(to))
            if (cents == 0) continue
            settles += SettleItem(name(from), name(to), cents)
            owes[from] = owes.getValue(from) - cents
            gets[to] = gets.getValue(to) - cents
        }
        return GroupDetail(
            g.group,
            g.memberIds.map { id ->
                val u = users.first { it.id == id }
                Member(id, u.login, u.name, u.avatarEmoji, u.avatarImage, paid(g, id), share(g, id))
            },
            g.expenses.map { e ->
                Expense(e.id, e.title, e.amountCents, name(e.paidBy),
                    g.categories.firstOrNull { it.id == e.categoryId }?.icon, e.createdAt)
            },
            g.payments.map { Payment(it.id, name(it.fromUser), name(it.toUser), it.amountCents, it.createdAt) },
            balances, settles, g.categories
        )
    }
}

fun start(port: Int): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
    createContext("/", StubServer())
    start()
}

fun main(args: Array<String>) {
    val server = start(args.firstOrNull()?.toInt() ?: 8080)
    println("Stub server on http://127.0.0.1:${server.address.port}/")
}
