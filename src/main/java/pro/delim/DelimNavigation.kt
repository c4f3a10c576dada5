package pro.delim

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import pro.delim.data.api.ApiClient
import pro.delim.ui.screens.GroupDetailScreen
import pro.delim.ui.screens.GroupsListScreen
import pro.delim.ui.screens.LoginScreen
import pro.delim.ui.theme.DelimTheme

/**
 * The app's screens as a plain state switch: the login screen without a session; with one, the
 * groups list, and an opened group in its place.
 */
@Composable
fun DelimNavigation() = DelimTheme {
    var loggedIn by remember { mutableStateOf(ApiClient.isLoggedIn()) }
    var openGroup by remember { mutableStateOf<Pair<Int, String>?>(null) }
    val group = openGroup
    when {
        !loggedIn -> LoginScreen(onLoggedIn = { loggedIn = true })
        group != null -> GroupDetailScreen(group.first, group.second, onBack = { openGroup = null })
        else -> GroupsListScreen(onGroupClick = { id, name -> openGroup = id to name })
    }
}
