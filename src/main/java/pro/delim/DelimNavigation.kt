package pro.delim

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import pro.delim.data.api.ApiClient
import pro.delim.ui.screens.GroupsListScreen
import pro.delim.ui.screens.LoginScreen
import pro.delim.ui.theme.DelimTheme

/** The app's screens as a plain state switch: the login screen without a session, else the groups list. */
@Composable
fun DelimNavigation() = DelimTheme {
    var loggedIn by remember { mutableStateOf(ApiClient.isLoggedIn()) }
    if (!loggedIn) LoginScreen(onLoggedIn = { loggedIn = true })
    else GroupsListScreen(onGroupClick = { _, _ -> })
}
