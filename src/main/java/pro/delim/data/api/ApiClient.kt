/*
 * Builds one Retrofit API over an OkHttp client and keeps the login session as a single cookie
 * value, held in memory and mirrored to a DataStore preference so it survives restarts. init must
 * run before get, isLoggedIn or clearSession, because they read lateinit fields that only init
 * sets. The cookie jar saves the delim_session value from responses and attaches it to every later
 * request. clearSession removes it from both memory and storage.
 */
package pro.delim.data.api

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Where the session token is kept across app starts. */
internal val Context.dataStore by preferencesDataStore(name = "delim")

object ApiClient {

    /**
     * Keep the trailing "/" so relative paths such as "api/me" resolve beneath it. The system
     * property delim.api.url, when set, is used instead.
     */
    private const val BASE_URL = "https://splitapp.example/"

    private lateinit var appContext: Context
    private lateinit var api: DelimApi
    // Null means there is no session; init, the cookie jar and clearSession are the only writers,
    // and isLoggedIn reads nothing else.
    private var sessionCookie: String? = null

    private val TOKEN_KEY = stringPreferencesKey("session_token")

    fun init(context: Context) {
        appContext = context.applicationContext
        // Загружаем сохранённый токен
        runBlocking {
            // Blocks the calling thread until DataStore gives its first snapshot, so the stored
            // token is in place before any request can be built; it stays null if none was saved.
            sessionCookie = appContext.dataStore.data.map { prefs ->
                prefs[TOKEN_KEY]
            }.first()
        }

        val client = OkHttpClient.Builder()
            .cookieJar(object : CookieJar {
                override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                    // Only the delim_session cookie is kept, and a response without it leaves the
                    // current token as it was.
                    cookies.firstOrNull { it.name == "delim_session" }?.let { cookie ->
                        sessionCookie = cookie.value
                        // Blocks the OkHttp thread until the new value is written, so memory and
                        // storage agree before the response is handed on.
                        runBlocking {
                            appContext.dataStore.edit { prefs -> prefs[TOKEN_KEY] = cookie.value }
                        }
                    }
                }

                override fun loadForRequest(url: HttpUrl): List<Cookie> {
                    // With no token, the request goes out with no cookies.
                    val token = sessionCookie ?: return emptyList()
                    return listOf(
                        Cookie.Builder()
                            .domain("splitapp.example")
                            .path("/")
                            .name("delim_session")
                            .value(token)
                            .secure()
                            .build()
                    )
                }
            })
            .addInterceptor { chain: Interceptor.Chain ->
                val request = chain.request().newBuilder()
                    .header("User-Agent", "delim-android-app/1.0")
                    .build()
                chain.proceed(request)
            }
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("delim.api.url") ?: BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        api = retrofit.create(DelimApi::class.java)
    }

    fun get(): DelimApi = api

    // This checks only the local token, not whether the server still accepts it.
    fun isLoggedIn(): Boolean = sessionCookie != null

    // Memory is cleared before the suspending write, so requests sent while it runs already go out
    // without the cookie.
    suspend fun clearSession() {
        sessionCookie = null
        appContext.dataStore.edit { it.remove(TOKEN_KEY) }
    }
}
