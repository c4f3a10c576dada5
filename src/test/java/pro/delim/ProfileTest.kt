/*
 * Checks the profile screen and its logout dialog: each test logs in through the UI, opens the
 * profile, then asserts texts and ApiClient's session state.
 */
package pro.delim

import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import pro.delim.data.api.ApiClient

@OptIn(ExperimentalTestApi::class)
class ProfileTest : AppTest() {

    private fun ComposeUiTest.openProfile(login: String) {
        startApp()
        // Test passwords are the login plus "-pass", as in LoginAndGroupsTest.
        logIn(login, "$login-pass")
        waitForText("Профиль")
        onNodeWithText("Профиль").performClick()
        waitForText("@$login")
    }

    @Test
    fun theProfileShowsTheUserAndTheSbpPhoneOnlyWhenSet() {
        runComposeUiTest {
            openProfile("anna")
            listOf("Анна", "Люблю горы и кофе", "+7 900 123-45-67", "Т-Банк").forEach { onNodeWithText(it).assertExists() }
        }
        // A saved session carries into the next start (see LoginAndGroupsTest), so it is cleared
        // here to let the second run reach the login screen as boris.
        runBlocking { ApiClient.clearSession() }
        runComposeUiTest {
            openProfile("boris")
            onNodeWithText("Всегда плачу картой").assertExists()
            onNodeWithText("Телефон для СБП").assertDoesNotExist()
        }
    }

    @Test
    fun confirmingTheDialogLogsOut() = runComposeUiTest {
        openProfile("anna")
        onNodeWithText("Выйти из аккаунта").performClick()
        onNodeWithText("Выйти").performClick()
        waitForText("Войти")
        assertFalse(ApiClient.isLoggedIn())
        // After logout a fresh init must still find no session, so logging out has to outlast a
        // restart rather than only reset the current state.
        ApiClient.init(RuntimeEnvironment.getApplication())
        assertFalse(ApiClient.isLoggedIn())
    }

    @Test
    fun dismissingTheDialogKeepsTheSession() = runComposeUiTest {
        openProfile("anna")
        onNodeWithText("Выйти из аккаунта").performClick()
        onNodeWithText("Отмена").performClick()
        // Text matching is exact, so this looks only for the dialog's confirm button, not the
        // "Выйти из аккаунта" item.
        onNodeWithText("Выйти").assertDoesNotExist()
        onNodeWithText("@anna").assertExists()
        assertTrue(ApiClient.isLoggedIn())
    }
}
