package pro.delim

import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import pro.delim.data.api.ApiClient

@OptIn(ExperimentalTestApi::class)
class GroupDetailTest : AppTest() {

    private fun ComposeUiTest.openTrip() {
        startApp()
        logIn("anna", "anna-pass")
        waitForText("Поездка в Казань")
        onNodeWithText("Поездка в Казань").performClick()
        waitForText("Гостиница")
    }

    private fun ComposeUiTest.fillExpense(title: String, amount: String, payer: String) {
        onNodeWithContentDescription("Добавить трату").performClick()
        onNodeWithText("Название").performTextInput(title)
        onNodeWithText("Сумма").performTextInput(amount)
        onAllNodesWithText(payer).onFirst().performClick()
    }

    @Test
    fun theGroupShowsExpensesMembersAndBalances() = runComposeUiTest {
        openTrip()
        onNodeWithText("9 000 ₽").assertExists()
        onNodeWithText("Платил: Борис").assertExists()
        onNodeWithText("Content").performClick()
        onNodeWithText("Заплатил: 9 000 ₽").assertExists()
        onAllNodesWithText("Доля: 4 750 ₽").assertCountEquals(2)
        onNodeWithText("Доля: 3 000 ₽").assertExists()
        onNodeWithText("Bridges").performClick()
        listOf("+4 250 ₽", "−1 250 ₽", "−3 000 ₽", "Борис → Анна", "Вера → Анна").forEach { onNodeWithText(it).assertExists() }
        onNodeWithContentDescription("Назад").performClick()
        waitForText("Квартира")
    }

    @Test
    fun anExpenseSplitAmongChosenMembersChangesTheBalances() = runComposeUiTest {
        openTrip()
        fillExpense("Такси", "12.51", "Вера")
        onAllNodes(isToggleable())[1].performClick()
        onNodeWithText("Добавить").performClick()
        waitForText("Такси")
        onNodeWithText("Content").performClick()
        onNodeWithText("Заплатил: 12,51 ₽").assertExists()
        onNodeWithText("Доля: 4 756,26 ₽").assertExists()
        onNodeWithText("Bridges").performClick()
        listOf("+4 243,74 ₽", "−1 250 ₽", "−2 993,74 ₽").forEach { onNodeWithText(it).assertExists() }
    }

    @Test
    fun anEmptyTitleSendsNothing() = runComposeUiTest {
        openTrip()
        fillExpense("", "12,50", "Вера")
        onNodeWithText("Добавить").performClick()
        onNodeWithText("Введите название").assertExists()
        assertEquals(2, runBlocking { ApiClient.get().getGroupDetail(1).body()!!.expenses.size })
    }

    @Test
    fun recordingEachSettleLeavesEveryBalanceAtZero() = runComposeUiTest {
        openTrip()
        onNodeWithText("Bridges").performClick()
        onAllNodesWithText("Отметить перевод").onFirst().performClick()
        waitFor("one settle") { onAllNodesWithText("Отметить перевод").fetchSemanticsNodes().size == 1 }
        onNodeWithText("Отметить перевод").performClick()
        waitFor("three zero balances") { onAllNodesWithText("0 ₽").fetchSemanticsNodes().size == 3 }
        onAllNodesWithText("Отметить перевод").assertCountEquals(0)
    }
}
