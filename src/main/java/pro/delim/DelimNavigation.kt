package pro.delim

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import pro.delim.data.api.ApiClient
import pro.delim.ui.screens.GroupDetailScreen
import pro.delim.ui.screens.GroupsListScreen
import pro.delim.ui.screens.LoginScreen
import pro.delim.ui.screens.ProfileScreen
import pro.delim.ui.theme.DelimTheme

/**
 * The app's screens as a plain state switch: the login screen without a session; with one, the
 * groups list and the profile under a bottom bar, and an opened group in place of both.
 */
@Composable
fun DelimNavigation() = DelimTheme {
    var loggedIn by remember { mutableStateOf(ApiClient.isLoggedIn()) }
    var tab by remember { mutableIntStateOf(0) }
    var openGroup by remember { mutableStateOf<Pair<Int, String>?>(null) }
    val group = openGroup
    when {
        !loggedIn -> LoginScreen(onLoggedIn = { loggedIn = true })
        group != null -> GroupDetailScreen(group.first, group.second, onBack = { openGroup = null })
        else -> Scaffold(
            bottomBar = {
                NavigationBar {
                    NavigationBarItem(tab == 0, { tab = 0 }, { Icon(Icons.Filled.People, null) }, label = { Text("Группы") })
                    NavigationBarItem(tab == 1, { tab = 1 }, { Icon(Icons.Filled.Person, null) }, label = { Text("Профиль") })
                }
            }
        ) { padding ->
            Box(Modifier.padding(padding)) {
                if (tab == 0) GroupsListScreen(onGroupClick = { id, name -> openGroup = id to name })
                else ProfileScreen(onLogout = { loggedIn = false; tab = 0 })
            }
        }
    }
}
