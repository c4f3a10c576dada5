package pro.delim.ui.screens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import java.io.IOException
import pro.delim.data.api.ApiClient
import pro.delim.data.model.Group

/**
 * Holds the groups list. load() is a suspend call that the screen runs from LaunchedEffect, in the
 * composition's own context; a failed or unreachable call keeps the list as it was.
 */
class GroupsViewModel : ViewModel() {
    var groups by mutableStateOf<List<Group>>(emptyList())
        private set
    var isLoading by mutableStateOf(true)
        private set

    suspend fun load() {
        isLoading = true
        try {
            val response = ApiClient.get().getGroups()
            val body = response.body()
            if (response.isSuccessful && body != null) groups = body.groups
        } catch (_: IOException) {
        } finally {
            isLoading = false
        }
    }
}
