package pro.delim

import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.activity.ComponentActivity
import com.sun.net.httpserver.HttpServer
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pro.delim.stub.StubServer
import pro.delim.stub.start

/**
 * Runs the app as it starts: the stub backend is up before the manifest's DelimApp points
 * ApiClient at it, and each test gets the seed anew.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        private var server: HttpServer? = null

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            if (server == null) {
                server = start(0)
                System.setProperty("delim.api.url", "http://127.0.0.1:${server!!.address.port}/")
            }
        }
    }

    @Before
    fun freshBackend() {
        server!!.removeContext("/")
        server!!.createContext("/", StubServer())
    }

    /** Builds MainActivity and shows the content it set. */
    fun ComposeUiTest.startApp(): ComponentActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        setContent { activity.content!!() }
        return activity
    }

    /** Robolectric's clock stands still here, so waitUntil would never time out: this counts tries. */
    fun ComposeUiTest.waitFor(what: String, condition: () -> Boolean) {
        repeat(1000) {
            waitForIdle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("$what did not show")
    }

    fun ComposeUiTest.waitForText(text: String) = waitFor(text) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    fun ComposeUiTest.logIn(login: String, password: String) {
        onNodeWithText("Логин").performTextInput(login)
        onNodeWithText("Пароль").performTextInput(password)
        onNodeWithText("Войти").performClick()
    }
}
