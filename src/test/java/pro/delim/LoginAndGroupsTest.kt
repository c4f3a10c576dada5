/*
 * Drives the app through its login screen and groups list with Compose UI tests, checking
 * ApiClient's login state alongside what is shown. Each test starts the app, logs in as a seeded
 * user where needed, and matches exact on-screen texts, so changes to wording, group names or
 * amount formatting break these checks.
 */
package pro.delim

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import pro.delim.data.api.ApiClient

@OptIn(ExperimentalTestApi::class)
class LoginAndGroupsTest : AppTest() {

    @Test
    fun withNoSavedSessionTheLoginScreenShows() = runComposeUiTest {
        startApp()
        onNodeWithText("Войти").assertIsDisplayed()
        assertFalse(ApiClient.isLoggedIn())
    }

    @Test
    fun loggingInShowsTheUsersGroups() = runComposeUiTest {
        startApp()
        logIn("anna", "anna-pass")
        waitForText("Поездка в Казань")
        onNodeWithText("3 участника").assertIsDisplayed()
        onNodeWithText("+4 250 ₽").assertIsDisplayed()
        onNodeWithText("Квартира").assertIsDisplayed()
        // The expected minus is the typographic sign, not a hyphen, and exact matching tells them
        // apart.
        onNodeWithText("−750,01 ₽").assertIsDisplayed()
    }

    @Test
    fun anEmptyFieldOrAWrongPasswordKeepsTheLoginScreen() = runComposeUiTest {
        startApp()
        // With both fields empty the prompt must appear straight after the click; it is asserted
        // without waiting, unlike the wrong-password message below.
        onNodeWithText("Войти").performClick()
        onNodeWithText("Введите логин и пароль").assertIsDisplayed()
        logIn("anna", "wrong")
        waitForText("Неверный логин или пароль")
        onNodeWithText("Войти").assertIsDisplayed()
        assertFalse(ApiClient.isLoggedIn())
    }

    @Test
    fun aUserInNoGroupSeesTheEmptyState() = runComposeUiTest {
        startApp()
        logIn("gleb", "gleb-pass")
        waitForText("Пока нет групп")
    }

    @Test
    fun aSavedSessionIsUsedAtTheNextStart() {
        runComposeUiTest {
            startApp()
            logIn("boris", "boris-pass")
            waitForText("Квартира")
        }
        // Between the two compose runs ApiClient.init runs again with the Robolectric application,
        // and isLoggedIn must still be true; the second run then reaches the groups without any
        // logIn.
        ApiClient.init(RuntimeEnvironment.getApplication())
        assertTrue(ApiClient.isLoggedIn())
        runComposeUiTest {
            startApp()
            waitForText("Квартира")
            onNodeWithText("+750,01 ₽").assertIsDisplayed()
        }
    }
}
