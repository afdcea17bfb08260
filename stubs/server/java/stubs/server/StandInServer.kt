// Stand-in for the app's back-ends, which can't be reached here: the content proxy and its config,
// the broadcaster config, race data and race limits, the auth server, the user API, the loyalty API,
// the QR redeem service and the replay video streams (HLS, as silent audio). One HTTP server on
// 127.0.0.1 (port 18089, where res/values/config.xml points the app) that computes every reply from
// its data file (stubs/server/data/standin-server.json) and from what happened earlier in the run:
// signed-in sessions, profile updates, points, redemptions.
package stubs.server

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

typealias Json = Map<String, Any?>

class StandInServer(private val port: Int = 18089, private val dataFile: File? = null) {
    val baseUrl = "http://127.0.0.1:$port"
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private var server: HttpServer? = null
    private lateinit var data: Json
    private var startedAt = 0L
    private lateinit var races: List<RaceRun>
    private lateinit var users: Map<String, User>
    private val sessions = mutableMapOf<String, Session>()  // by access token
    private val refreshTokens = mutableMapOf<String, Session>()
    private val registrations = mutableSetOf<String>()
    private val qrHits = mutableMapOf<String, Int>()
    private var errorCount = 0
    private val pictures = mutableMapOf<String, ByteArray>()

    private class Session(val user: User?, val access: String, var expiresAt: Long)
    private class RaceRun(val event: Json, val day: Json, val race: Json, val start: Long, val tracks: Map<String, List<DoubleArray>>) {
        val end = start + (tracks.values.maxOf { it.last()[0] } * 1000).toLong()
        fun finishOrder() = tracks.entries.sortedBy { it.value.last()[0] }.map { it.key }
    }
    private class User(val email: String, val password: String, val userId: String, var profile: Json, var points: Int,
                       var totalPoints: Int, val segments: MutableSet<Int>, val near: Json?) {
        val nfts = near?.list("nfts").orEmpty().toMutableList()
        val redemptions = mutableListOf<Json>()
        val credited = mutableListOf<Json>()
        val usedCodes = mutableSetOf<String>()
    }
    private class Reply(val status: Int, val body: Any?, val type: String = "application/json; charset=utf-8")

    /** Loads the data afresh, so each start begins a new run, and serves until stop(). */
    fun start() {
        val text = dataFile?.readText() ?: javaClass.getResource("/standin-server.json")!!.readText()
        data = tidy(json.fromJson(text.replace("{base}", baseUrl))).obj()
        /**
         * Every time in the data is counted in minutes from this rounded minute, so each run
         * replays the same schedule around its own start, whereas the real back-ends serve events
         * at fixed dates.
         */
        startedAt = System.currentTimeMillis() / 60_000 * 60_000
        races = data.list("events").flatMap { event ->
            event.list("days").flatMap { day ->
                day.list("races").map { race ->
                    val tracks = data.obj("trackSets").obj(race.str("tracks")).mapValues { (_, points) ->
                        (points as List<*>).map { p -> (p as List<*>).map { (it as Number).toDouble() }.toDoubleArray() }
                    }
                    RaceRun(event, day, race, dayStart(day) + race.long("start") * 60_000, tracks)
                }
            }
        }
        users = data.list("users").associate { u ->
            u.str("email").lowercase() to User(u.str("email"), u.str("password"), u.str("userId"), u.obj("profile"),
                u.int("points"), u.int("totalPoints"), u.numbers("segments").map { it.toInt() }.toMutableSet(), u.optObj("near"))
        }
        listOf(sessions, refreshTokens, qrHits).forEach { it.clear() }
        registrations.clear()
        registrations += data.list("registrations").map { it.str("token") }
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange -> synchronized(this@StandInServer) { answer(exchange) } }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Every access token given so far stops working, as when their lifetime has run out. */
    @Synchronized
    fun expireAccessTokens() {
        sessions.values.forEach { it.expiresAt = 0 }
    }

    private fun answer(exchange: HttpExchange) {
        val reply = try {
            route(Call(exchange))
        } catch (e: Exception) {
            Reply(400, error("invalid_request", e.toString()))
        }
        val bytes = when (val body = reply.body) {
            is ByteArray -> body
            else -> json.toJson(body).toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private inner class Call(exchange: HttpExchange) {
        val method: String = exchange.requestMethod
        val path: String = exchange.requestURI.path
        val query = form(exchange.requestURI.rawQuery)
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val authorization: String? = exchange.requestHeaders.getFirst("Authorization")
        val bearer get() = authorization?.removePrefix("Bearer ")?.let { sessions[it] }?.takeIf { it.expiresAt > now() }
        fun formBody() = form(body)
        fun jsonBody() = json.fromJson(body).obj()
        /** The JSON inside a loyalty request's inputPayload string. */
        fun payload() = json.fromJson(jsonBody().str("inputPayload")).obj()
    }

    private fun route(call: Call): Reply = with(call) {
        val segments = path.trim('/').split('/')
        when {
            path == "/cf-config.json" -> ok(mapOf("isDirect" to false, "devBaseUrl" to "$baseUrl/cf/", "stageBaseUrl" to "$baseUrl/cf/",
                "masterBaseUrl" to "$baseUrl/cf/", "supportedLanguages" to data["supportedLanguages"]))
            // Only the Basic scheme is looked at: any user name and password pass here, while a
            // real Basic-protected proxy turns away credentials it does not know.
            segments[0] == "cf" -> if (authorization?.startsWith("Basic ") != true) Reply(401, error("unauthorized", "Basic credentials are needed"))
                else content(segments.drop(1), query) ?: notFound()
            path == "/broadcaster.json" -> ok(data["broadcaster"])
            path.endsWith("/RaceData.json") && segments.size == 3 && segments[0] != "limits" -> ok(raceData(segments[1].toLong()))
            segments[0] == "limits" && segments.size == 3 -> limits(segments[1].toInt()) ?: notFound()
            segments[0] == "auth" && method == "POST" -> auth(segments.getOrNull(1), call)
            segments[0] == "user" -> bearer?.user?.let { userApi(segments.getOrNull(1), call, it) } ?: unauthorized()
            segments[0] == "ct" || path == "/common/verifyUser" -> bearer?.user?.let { loyalty(segments.last(), call, it) } ?: unauthorized()
            segments[0] == "qr" && segments.size == 1 -> qr(query["id"])
            segments[0] == "qr" && segments[1] == "hit" && segments.size == 3 -> segments[2].takeIf { it in qrHits }?.let {
                qrHits[it] = qrHits.getValue(it) + 1
                ok(mapOf<String, Any>())
            } ?: notFound()
            segments[0] == "img" && segments.size == 2 -> Reply(200, png(segments[1]), "image/png")
            segments[0] == "video" && segments.size in 3..4 -> replay(segments[1], segments.drop(2)) ?: notFound()
            else -> notFound()
        }
    }

    // ---- content proxy ---------------------------------------------------------------------------

    private fun content(path: List<String>, query: Map<String, String>): Reply? = when (path.firstOrNull()) {
        "appsettings" -> ok(data.obj("remoteConfig") + mapOf(
            "app_sponsors" to data.list("sponsors").map { partner(it.str("id")) },
            "app_seasonPassLogo" to mapOf("contentfulId" to "season-pass-logo", "contentfulType" to "image", "image" to asset(data["seasonPassLogo"]))))
        "teams" -> ok(data.list("teams").filter { query["incGeneral"] == "true" || it["isActive"] == true }.map { team(it) })
        "raceDataTypes" -> ok(data.list("raceDataTypes").map { it + ("contentfulType" to "raceDataType") })
        "races" -> ok(data.list("events").filter { it.long("eventSeason") == path[1].toLong() }.map { raceEvent(it) }.sortedBy { it.str("startDateTime") })
        "leaderboard" -> leaderboard(path[1])?.let { ok(it) }
        "alerts" -> ok(data.list("alerts").map { it to startedAt + it.long("minutes") * 60_000 }.filter { it.second <= now() }
            .sortedByDescending { it.second }
            .map { (a, created) -> mapOf("contentfulId" to a["id"], "contentfulType" to "alert", "message" to a["message"], "ctaLink" to a["ctaLink"], "created" to time(created)) })
        "country" -> ok(data.list("countries").map { it + mapOf("contentfulId" to "country-${it.str("iso").lowercase()}", "contentfulType" to "country") })
        else -> null
    }

    private fun asset(file: Any?) = (file as String?)?.let {
        mapOf("title" to it.substringBefore('.'), "file" to mapOf("fileName" to it, "contentType" to "image/png", "url" to "$baseUrl/img/$it",
            "details" to mapOf("size" to png(it).size, "image" to mapOf("width" to 64, "height" to 64))))
    }

    private fun partner(id: Any?) = data.list("sponsors").firstOrNull { it["id"] == id }?.let {
        mapOf("contentfulId" to it["id"], "contentfulType" to "partner", "name" to it["name"], "url" to it["url"], "logo" to asset(it["logo"]))
    }

    private fun team(t: Json?) = t?.let {
        it - setOf("flag", "photo") + mapOf("contentfulId" to "team-${it.str("code").lowercase()}", "contentfulType" to "team",
            "appCountryFlag" to asset(it["flag"]), "teamPhoto" to asset(it["photo"]))
    }

    private fun teamByCode(code: String) = team(data.list("teams").firstOrNull { it["code"] == code })

    private fun dayStart(day: Json) = startedAt + day.long("start") * 60_000
    private fun dayEnd(day: Json) = dayStart(day) + (day["minutes"] as Number? ?: 150).toLong() * 60_000

    private fun raceEvent(event: Json): Json {
        val days = event.list("days")
        val eventRaces = races.filter { it.event === event }
        val finished = eventRaces.all { it.end <= now() }
        return event - setOf("days", "flag", "venueImage", "venueMap", "origin", "wind") + mapOf(
            "contentfulType" to "raceEvent",
            "startDateTime" to time(days.minOf { dayStart(it) }), "endDateTime" to time(days.maxOf { dayEnd(it) }),
            "racingTeams" to data.list("teams").filter { it["isActive"] == true }.map { team(it) },
            "raceDays" to days.map { raceDay(it, eventRaces.filter { r -> r.day === it }, eventRaces.last()) },
            "venueImage" to asset(event["venueImage"]), "venueMap" to asset(event["venueMap"]), "appCountryFlag" to asset(event["flag"]),
            "appLeaderboard" to leaderboard("lb-${event["contentfulId"]}"),
            "winner" to if (finished) teamByCode(standings(eventRaces).first()) else null)
    }

    private fun raceDay(day: Json, dayRaces: List<RaceRun>, finalRace: RaceRun): Json {
        val start = dayStart(day)
        val end = dayEnd(day)
        val now = now()
        val id = day.str("contentfulId")
        val state = when {
            now < start -> "notStarted"
            now < end -> "inProgress"
            day["replay"] == true -> "replayAvailable"
            else -> "finished"
        }
        return day - setOf("start", "minutes", "replay", "unrestricted", "broadcast") + mapOf(
            "contentfulType" to "raceDay", "startDateTime" to time(start), "endDateTime" to time(end), "state" to state,
            "raceDataUrl" to "$baseUrl/{DATE_STAMP}/{TIME_STAMP}/RaceData.json",
            "races" to dayRaces.map { r ->
                mapOf("contentfulId" to "race-${r.race["raceId"]}", "contentfulType" to "race", "name" to r.race["name"],
                    "shortName" to r.race["shortName"], "raceId" to r.race["raceId"], "startDateTime" to time(r.start),
                    "endDateTime" to time(r.end), "isFinalRace" to (r === finalRace))
            },
            "replayStreams" to if (state != "replayAvailable") null else mapOf(
                "contentfulId" to "replay-$id", "contentfulType" to "raceReplayStreamContainer", "startTime" to time(start),
                "raceStartTimeOffsetMillis" to data.long("replayLeadInMillis"),
                "streams" to data.list("replayStreams").map {
                    it + mapOf("contentfulId" to "$id-${it["type"]}", "contentfulType" to "raceReplayStream", "url" to "$baseUrl/video/$id/${it["type"]}.m3u8")
                }),
            "liveStreams" to if (state == "inProgress") listOf(data.obj("liveStream") + ("contentfulId" to "live-$id")) else emptyList(),
            "highlights" to dayRaces.filter { it.start <= now }.map {
                mapOf("contentfulId" to "highlight-${it.race["raceId"]}", "contentfulType" to "highlight",
                    "description" to "${it.race["name"]}: the start", "startTime" to time(it.start), "thumbnail" to asset("highlight-${it.race["raceId"]}.png"))
            },
            "isBroadcastUnrestricted" to (day["unrestricted"] ?: true),
            "raceDayBroadcastConfig" to (day["broadcast"] ?: listOf("InsightsMobileAllUsers", "InsightsWebAllUsers")))
    }

    /** The team codes in order of the points won in the finished races, then in the teams' order. */
    private fun standings(scope: List<RaceRun>): List<String> {
        val points = points(scope)
        return data.list("teams").filter { it["isActive"] == true }
            .sortedWith(compareByDescending<Json> { points[it["code"]] ?: 0 }.thenBy { it.int("order") }).map { it.str("code") }
    }

    private fun points(scope: List<RaceRun>): Map<String, Int> {
        val byPlace = data.numbers("pointsByPlace")
        return scope.filter { it.end <= now() }.flatMap { r -> r.finishOrder().mapIndexed { place, code -> code to (byPlace.getOrNull(place)?.toInt() ?: 0) } }
            .groupBy({ it.first }, { it.second }).mapValues { it.value.sum() }
    }

    private fun leaderboard(id: String): Json? {
        val season = data.list("leaderboards").firstOrNull { it["contentfulId"] == id }
        val event = data.list("events").firstOrNull { "lb-${it["contentfulId"]}" == id }
        val scope = when {
            season != null -> races.filter { it.event.long("eventSeason") == season.long("season") }
            event != null -> races.filter { it.event === event }
            else -> return null
        }
        val done = scope.filter { it.end <= now() }.sortedBy { it.end }
        val points = points(done)
        val before = standings(done.dropLast(1))
        return mapOf("contentfulId" to id, "contentfulType" to "leaderboard",
            "name" to (season?.get("name") ?: event?.get("name")), "appNavHeading" to (season?.get("navHeading") ?: event?.get("shortName")),
            "appSponsor" to partner(season?.get("sponsor")),
            "items" to standings(done).mapIndexed { i, code ->
                mapOf("contentfulId" to "$id-$code", "contentfulType" to "leaderboardRow", "position" to i + 1,
                    "previousPosition" to before.indexOf(code) + 1, "points" to (points[code] ?: 0), "team" to teamByCode(code))
            })
    }

    // ---- replay streams ---------------------------------------------------------------------------

    /**
     * A replay stream of a finished day that has one ([file] is TYPE.m3u8 or TYPE/N.aac): an HLS VOD
     * playlist from the replay's start (the day's start) to the day's end in segments of ten
     * seconds, and each segment as packed audio, silent ADTS AAC frames that last as long.
     */
    private fun replay(dayId: String, file: List<String>): Reply? {
        val day = data.list("events").flatMap { it.list("days") }
            .firstOrNull { it["contentfulId"] == dayId && it["replay"] == true && dayEnd(it) <= now() } ?: return null
        val type = file[0].removeSuffix(".m3u8")
        if (data.list("replayStreams").none { it["type"] == type }) return null
        val length = dayEnd(day) - dayStart(day)
        val count = ((length + SEGMENT_MS - 1) / SEGMENT_MS).toInt()
        fun duration(index: Int) = minOf(SEGMENT_MS, length - index * SEGMENT_MS)
        if (file.size == 1) {
            if (!file[0].endsWith(".m3u8")) return null
            val playlist = StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-TARGETDURATION:${SEGMENT_MS / 1000}\n#EXT-X-MEDIA-SEQUENCE:0\n")
            (0 until count).forEach { playlist.append(String.format(Locale.ROOT, "#EXTINF:%.3f,\n%s/%d.aac\n", duration(it) / 1000.0, type, it)) }
            return Reply(200, playlist.append("#EXT-X-ENDLIST\n").toString().toByteArray(), "application/vnd.apple.mpegurl")
        }
        if (!file[1].endsWith(".aac")) return null
        val index = file[1].removeSuffix(".aac").toIntOrNull()?.takeIf { it in 0 until count } ?: return null
        // 48 kHz mono AAC-LC, 1024 samples a frame: a 7-byte ADTS header (no CRC, frame length 11)
        // and a raw data block of one silent channel (global gain 0, no sections) and its end.
        val frame = intArrayOf(0xFF, 0xF1, 0x4C, 0x40, 0x01, 0x7F, 0xFC, 0x00, 0x00, 0x00, 0x07).map { it.toByte() }
        val frames = ((duration(index) * 48 + 1023) / 1024).toInt()
        return Reply(200, ByteArray(frames * frame.size) { frame[it % frame.size] }, "audio/aac")
    }

    // ---- race data and limits ---------------------------------------------------------------------

    /** The race of the moment [at], from ten minutes before its start to five after its last boat finishes. */
    private fun raceData(at: Long): List<Json> {
        val run = races.filter { at >= it.start - 600_000 && at <= it.end + 300_000 }.maxByOrNull { it.start } ?: return emptyList()
        val wind = run.event.numbers("wind")
        val seconds = (at - run.start) / 1000.0
        val legs = run.tracks.values.first().size - 1
        val boats = run.tracks.map { (code, points) -> boat(code, points, seconds, run, wind) }
        val finished = boats.filter { it["boatStatus"] == "Finished" }.sortedBy { it["finishedAt"] as Double }
        val racing = boats.filter { it["boatStatus"] == "Racing" }.sortedByDescending { it["progress"] as Double }
        val leader = (finished + racing).firstOrNull()?.get("distanceOnCourse") as Double?
        val ranked = (finished + racing).mapIndexed { i, b -> b + mapOf("rank" to i + 1, "distanceToLeader" to (leader!! - (b["distanceOnCourse"] as Double)).coerceAtLeast(0.0)) }
        val status = when {
            seconds < -240 -> "Warning"
            seconds < 0 -> "Preparatory"
            racing.isNotEmpty() -> "Started"
            else -> "Finished"
        }
        return listOf(mapOf(
            "raceStatus" to mapOf("raceStartTime" to time(run.start), "raceId" to run.race["raceId"], "windDirection" to wind[0],
                "windSpeed" to wind[1], "numberOfBoats" to boats.size, "raceType" to "Fleet", "status" to status, "numberOfLegs" to legs),
            "boatStatuses" to (ranked + boats.filter { it["boatStatus"] == "Prestart" }).map { it - setOf("progress", "finishedAt") }))
    }

    /** A boat [seconds] after the start, moving straight between its track points; the course axis points into the wind. */
    private fun boat(code: String, points: List<DoubleArray>, seconds: Double, run: RaceRun, wind: List<Double>): Json {
        val i = points.indexOfLast { it[0] <= seconds }.coerceIn(0, points.size - 2)
        val a = points[i]
        val b = points[i + 1]
        val f = ((seconds - a[0]) / (b[0] - a[0])).coerceIn(0.0, 1.0)
        val up = a[1] + (b[1] - a[1]) * f
        val across = a[2] + (b[2] - a[2]) * f
        val length = hypot(b[1] - a[1], b[2] - a[2])
        val status = when {
            seconds < 0 -> "Prestart"
            seconds < points.last()[0] -> "Racing"
            else -> "Finished"
        }
        val speed = if (status == "Racing") length / (b[0] - a[0]) else 0.0
        val axis = Math.toRadians(wind[0])
        val north = up * cos(axis) - across * sin(axis)
        val east = up * sin(axis) + across * cos(axis)
        val origin = run.event.numbers("origin")
        val team = data.list("teams").first { it["code"] == code }
        return mapOf("boatId" to team["dataBoatId"], "countryCode" to code,
            "latitude" to origin[0] + north / 111_320.0, "longitude" to origin[1] + east / (111_320.0 * cos(Math.toRadians(origin[0]))),
            "heading" to (Math.toDegrees(axis + atan2(b[2] - a[2], b[1] - a[1])) + 360) % 360,
            "boatSpeed" to speed, "velocityMadeGood" to speed * kotlin.math.abs(b[1] - a[1]) / length,
            "leg" to if (status == "Prestart") 0 else i + 1, "legType" to if (b[1] > a[1]) "Upwind" else "Downwind",
            "numPenalties" to 0, "boatStatus" to status, "valid" to "Valid", "trueWindDirection" to wind[0], "trueWindSpeed" to wind[1],
            "estimatedTimeNextMarkMs" to if (status == "Racing") run.start + (b[0] * 1000).toLong() else null,
            "estimatedTimeFinishMs" to if (status == "Prestart") null else run.start + (points.last()[0] * 1000).toLong(),
            "distanceOnCourse" to (0 until i).sumOf { hypot(points[it + 1][1] - points[it][1], points[it + 1][2] - points[it][2]) } + length * f,
            "progress" to i + f, "finishedAt" to points.last()[0])
    }

    private fun limits(raceId: Int): Reply? {
        val run = races.firstOrNull { it.race.int("raceId") == raceId } ?: return null
        val origin = run.event.numbers("origin")
        val axis = Math.toRadians(run.event.numbers("wind")[0])
        val features = data.list("limits").map { limit ->
            val ring = (limit["ring"] as List<*>).map { point ->
                val (up, across) = (point as List<*>).map { (it as Number).toDouble() }
                val north = up * cos(axis) - across * sin(axis)
                val east = up * sin(axis) + across * cos(axis)
                listOf(origin[1] + east / (111_320.0 * cos(Math.toRadians(origin[0]))), origin[0] + north / 111_320.0)
            }
            mapOf("type" to "Feature", "properties" to mapOf("name" to limit["name"]),
                "geometry" to mapOf("type" to "Polygon", "coordinates" to listOf(ring + listOf(ring.first()))))
        }
        return ok(mapOf("lastModified" to dayStart(run.day), "limits" to mapOf("type" to "FeatureCollection", "features" to features)))
    }

    // ---- auth -------------------------------------------------------------------------------------

    private fun auth(action: String?, call: Call): Reply {
        val form = call.formBody()
        val client = data.obj("authClient")
        return when (action) {
            "token" -> when {
                form["client_id"] != client["id"] || form["client_secret"] != client["secret"] ->
                    Reply(401, error("invalid_client", "The client is not known or its secret is wrong."))
                form["grant_type"] == "password" -> users[form["username"].orEmpty().lowercase()]?.takeIf { it.password == form["password"] }
                    ?.let { ok(tokens(it)) } ?: Reply(400, error("invalid_grant", "The email address or password is incorrect."))
                form["grant_type"] == "client_credentials" -> ok(tokens(null))
                form["grant_type"] == "refresh_token" -> refreshTokens.remove(form["refresh_token"])?.let { ok(tokens(it.user)) } ?: Reply(400, error("invalid_grant", "The refresh token is not valid."))
                else -> Reply(400, error("unsupported_grant_type", "Grant type ${form["grant_type"]} is not supported."))
            }
            "logout" -> {
                refreshTokens.remove(form["refresh_token"])?.let { sessions.remove(it.access) }
                ok(mapOf<String, Any>())
            }
            "validate" -> when {
                call.bearer.let { it == null || it.user != null } -> unauthorized()
                registrations.remove(form["token"]) -> ok(mapOf("validated" to true))
                else -> Reply(400, error("invalid_token", "The registration link is not valid or has been used."))
            }
            else -> notFound()
        }
    }

    private fun tokens(user: User?): Json {
        val lifetime = data.long("tokenLifetimeSeconds")
        val session = Session(user, "at-" + UUID.randomUUID(), now() + lifetime * 1000)
        sessions[session.access] = session
        val refresh = user?.let { "rt-" + UUID.randomUUID() }
        refresh?.let { refreshTokens[it] = session }
        return mapOf("access_token" to session.access, "expires_in" to lifetime, "refresh_token" to refresh, "token_type" to "Bearer")
    }

    // ---- user API ---------------------------------------------------------------------------------

    private fun userApi(action: String?, call: Call, user: User): Reply = when (action) {
        "getPreferences" -> ok(profile(user))
        "updatePreferences" -> {
            val update = call.jsonBody()
            val missing = profile(user).keys.filter { update[it] == null }
            if (missing.isNotEmpty()) Reply(400, error("invalid_profile", "Missing: ${missing.joinToString()}"))
            else {
                user.profile = update - setOf("emailAddress", "hasNearAccount")
                ok(mapOf<String, Any>())
            }
        }
        "getNearAccount" -> ok(mapOf("nearAccountId" to user.near?.get("nearAccountId"),
            "nfts" to if (call.query["includeContents"] == "true" && user.near != null) user.nfts else null))
        else -> notFound()
    }

    private fun profile(user: User) = user.profile + mapOf("emailAddress" to user.email, "hasNearAccount" to (user.near != null))

    // ---- loyalty API ------------------------------------------------------------------------------

    private fun loyalty(action: String, call: Call, user: User): Reply {
        val page = call.query["page"]?.toInt() ?: 1
        val size = call.query["page_size"]?.toInt() ?: 25
        val activeOnly = call.query["active_only"] == "1"
        // Active rewards: enabled ones that the user has not yet redeemed as often as max_per_user allows.
        val rewards = data.list("rewards").filter { !activeOnly || it.int("is_enabled") == 1 &&
            user.redemptions.count { r -> r["reward_id"] == it["id"] } < (it["max_per_user"] as Number? ?: Int.MAX_VALUE).toInt() }
        return when (action) {
            "verifyUser" -> ok(mapOf("status" to "verified"))
            "ctUserProfile" -> output(loyaltyProfile(user))
            "ctRewards" -> output(paged(rewards.map(::reward), page, size, "rewards", "paging_data"))
            "ctUserRewards" -> output(paged(rewards.filter { r -> r.optObj("segment")?.int("subscription_id")?.let { it in user.segments } ?: true }
                .map(::reward), page, size, "rewards", "paging_data"))
            "ctUserRedemptionHistoryv2_2", "ctUserRedemptionHistoryv2" -> output(paged(user.redemptions.reversed(), page, size, "redemptions", "paging"))
            "ctUserActivitiesExt" -> output(paged(data.list("activities"), page, size, "activities", "paging"))
            "ctUserActivityHistoryExt" -> output(mapOf("activities" to user.credited))
            "ctUserRedemption" -> redeem(user, call.payload())
            "ctuserActivityCredit" -> credit(user, call.payload().str("activity_id"))
            "ctUserCodeSubmit" -> submitCode(user, call.payload())
            else -> notFound()
        }
    }

    private fun loyaltyProfile(user: User): Json {
        val tiers = data.list("tiers")
        val current = tiers.last { it.int("min_value") <= user.totalPoints }
        val profile = user.profile
        return mapOf("first_name" to profile["firstName"], "last_name" to profile["lastName"], "email_address" to user.email,
            "date_of_birth" to profile["dateOfBirth"], "redeemable_points" to user.points, "total_points" to user.totalPoints,
            "fan_level" to current["title"], "tier_info" to mapOf("current_level" to current - "id", "next_level" to tiers.getOrNull(tiers.indexOf(current) + 1)?.minus("id")),
            "segments" to data.list("segments").filter { it.int("subscription_id") in user.segments })
    }

    private fun reward(reward: Json) = reward - setOf("download", "nft")

    private fun redeem(user: User, body: Json): Reply {
        val reward = data.list("rewards").firstOrNull { it["id"] == body["reward_id"] && it.int("is_enabled") == 1 }
            ?: return loyaltyError("Reward ${body["reward_id"]} is not available")
        val quantity = body["quantity"]?.let { (it as Number).toInt() } ?: 1
        val cost = reward.int("num_points") * quantity
        val stock = reward["current_quantity"] as Number?
        val taken = user.redemptions.count { it["reward_id"] == reward["id"] }
        when {
            stock != null && stock.toInt() < quantity -> return loyaltyError("Reward ${reward["id"]} is out of stock")
            reward["max_per_user"] != null && taken + quantity > reward.int("max_per_user") -> return loyaltyError("Reward limit reached")
            user.points < cost -> return loyaltyError("Insufficient points balance")
        }
        user.points -= cost
        (reward as MutableMap<String, Any?>)["current_quantity"] = stock?.let { it.toInt() - quantity }
        user.redemptions += mapOf("reward_id" to reward["id"], "date_created" to time(now()), "total_points_redeemed" to cost,
            "reward_title" to reward["title"], "codes" to (1..quantity).map { mapOf("code" to "${reward["id"]}-${user.userId}-${taken + it}".uppercase()) },
            "digital_download" to reward["download"])
        val nftAccount = user.near?.get("nearAccountId")
        reward.optObj("nft")?.takeIf { nftAccount != null }?.let { metadata ->
            val serial = reward.int("total_quantity") - (stock?.toInt() ?: 0) + 1
            user.nfts += mapOf("token_id" to "${reward["id"]}:$serial", "owner_id" to nftAccount, "metadata" to metadata,
                "seriesInstance" to "$serial", "seriesTotal" to "${reward["total_quantity"]}")
        }
        return output(mapOf("ending_balance" to "${user.points}"))
    }

    private fun credit(user: User, activityId: String): Reply {
        val activity = data.list("activities").firstOrNull { it["id"] == activityId } ?: return loyaltyError("Activity $activityId is not known")
        if (user.credited.any { it["activity_id"] == activityId }) return loyaltyError("Activity $activityId has already been credited")
        val minTier = activity["min_tier_id"]?.let { id -> data.list("tiers").first { it["id"] == id }.int("min_value") }
        if (minTier != null && user.totalPoints < minTier) return loyaltyError("Activity $activityId is locked for your tier")
        addPoints(user, activity.int("num_points"))
        user.credited += activity - setOf("id", "is_locked_by_tier") + mapOf("activity_id" to activityId, "show_as_locked_by_tier" to false)
        return output(mapOf("num_points" to activity["num_points"], "ending_balance" to "${user.points}"))
    }

    private fun submitCode(user: User, body: Json): Reply {
        val code = data.list("codes").firstOrNull {
            it.str("code").equals(body["code_value"] as String?, ignoreCase = true) && it["campaign_group_id"] == (body["campaign_group_id"] as Number?)?.toLong()
        } ?: return loyaltyError("Invalid code")
        if (!user.usedCodes.add(code.str("code"))) return loyaltyError("Code has already been used")
        addPoints(user, code.int("points"))
        (code["segment"] as Number?)?.let { user.segments += it.toInt() }
        return output(mapOf("num_points" to code["points"]))
    }

    private fun addPoints(user: User, points: Int) {
        user.points += points
        user.totalPoints += points
    }

    private fun paged(items: List<Json>, page: Int, size: Int, itemsKey: String, pagingKey: String): Json {
        val pages = maxOf(1, (items.size + size - 1) / size)
        return mapOf(itemsKey to items.drop((page - 1) * size).take(size), pagingKey to mapOf("total" to items.size, "pages" to pages,
            "prevPage" to if (page > 1) "${page - 1}" else null, "nextPage" to if (page < pages) "${page + 1}" else null))
    }

    private fun output(inner: Json) = ok(mapOf("output" to json.toJson(inner)))
    private fun loyaltyError(message: String) = Reply(400, mapOf("error" to message))

    // ---- QR redeem --------------------------------------------------------------------------------

    private fun qr(id: String?): Reply {
        if (id == null || id !in data["qrCodes"] as List<*>) return notFound()
        val hits = qrHits.getOrPut(id) { 0 }
        return ok(mapOf("result" to mapOf("qr" to id, "shorturl" to "$baseUrl/qr/hit/$id", "requestcount" to "$hits")))
    }

    // ---- helpers ----------------------------------------------------------------------------------

    private fun ok(body: Any?) = Reply(200, body)
    private fun notFound() = Reply(404, error("not_found", "Nothing here"))
    private fun unauthorized() = Reply(401, error("invalid_token", "The access token is missing, unknown or expired."))
    private fun error(code: String, description: String) = mapOf("error" to code, "ecid" to "ecid-${++errorCount}", "error_description" to description)
    private fun now() = System.currentTimeMillis()
    private fun time(ms: Long) = ISO.format(Instant.ofEpochMilli(ms))

    /** A plain square of one colour, taken from the name, for every picture the data names. */
    private fun png(name: String): ByteArray = pictures.getOrPut(name) { ByteArrayOutputStream().also { out ->
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color(Color.HSBtoRGB((name.hashCode() and 0xFFFF) / 65535f, 0.55f, 0.8f))
            fillRect(0, 0, 64, 64)
            dispose()
        }
        ImageIO.write(image, "png", out)
    }.toByteArray() }

    companion object {
        private const val SEGMENT_MS = 10_000L
        private val ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

        private fun form(text: String?): Map<String, String> = text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

        /** Moshi reads every JSON number as a Double; whole ones become Longs so that they are written back as integers. */
        private fun tidy(value: Any?): Any? = when (value) {
            is Double -> if (value % 1.0 == 0.0) value.toLong() else value
            is Map<*, *> -> value.entries.associateTo(LinkedHashMap()) { it.key as String to tidy(it.value) }
            is List<*> -> value.map(::tidy)
            else -> value
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer(dataFile = args.firstOrNull()?.let(::File))
            server.start()
            println("Back-end stand-in serving on ${server.baseUrl}")
        }
    }
}

@Suppress("UNCHECKED_CAST")
private fun Any?.obj() = this as Json
private fun Json.obj(key: String) = this[key].obj()
@Suppress("UNCHECKED_CAST")
private fun Json.optObj(key: String) = this[key] as Json?
@Suppress("UNCHECKED_CAST")
private fun Json.list(key: String) = this[key] as List<Json>
private fun Json.numbers(key: String) = (this[key] as List<*>).map { (it as Number).toDouble() }
private fun Json.str(key: String) = this[key] as String
private fun Json.long(key: String) = (this[key] as Number).toLong()
private fun Json.int(key: String) = (this[key] as Number).toInt()
