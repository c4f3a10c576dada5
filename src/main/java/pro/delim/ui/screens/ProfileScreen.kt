package pro.delim.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.io.IOException
import pro.delim.data.api.ApiClient
import pro.delim.data.model.User

/** The signed-in user's profile from getMe, and the logout with its confirm dialog. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileScreen(onLogout: () -> Unit) {
    val userState = remember { mutableStateOf<User?>(null) }
    val showLogoutDialog = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        try {
            ApiClient.get().getMe().body()?.let { userState.value = it.user }
        } catch (_: IOException) {
        }
    }
    Scaffold(topBar = { TopAppBar(title = { Text("Профиль") }) }) { padding ->
        LazyColumn(
            Modifier.padding(padding).fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = ProfileLazyListContent(userState, showLogoutDialog)
        )
    }
    if (showLogoutDialog.value) {
        val dismiss = DismissLogoutDialog(showLogoutDialog)
        AlertDialog(
            onDismissRequest = dismiss,
            title = { Text("Выйти из аккаунта?") },
            confirmButton = { TextButton(onClick = LogoutAction(rememberCoroutineScope(), onLogout)) { Text("Выйти") } },
            dismissButton = { TextButton(onClick = dismiss) { Text("Отмена") } }
        )
    }
}
