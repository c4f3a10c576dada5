package pro.delim.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pro.delim.data.model.User

/** Avatar emoji or "👤", then, once the user has loaded, the name, @login and bio. */
@Composable
fun ProfileHeader(userState: MutableState<User?>) {
    val user = userState.value
    Column(Modifier.fillMaxWidth().padding(vertical = 16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(user?.avatarEmoji ?: "👤", fontSize = 56.sp)
        if (user != null) {
            Text(user.name, fontSize = 22.sp, fontWeight = FontWeight.SemiBold)
            Text("@${user.login}", color = MaterialTheme.colorScheme.onSurfaceVariant)
            user.bio?.let { Text(it, Modifier.padding(top = 8.dp)) }
        }
    }
}

/** The phone that payments by SBP go to, with its bank. */
@Composable
fun PhoneSbpItem(userState: MutableState<User?>) {
    val user = userState.value ?: return
    ProfileCard(Icons.Filled.Phone, "Телефон для СБП", user.phoneSbp.orEmpty(), user.sbpBank)
}

@Composable
fun ProfileActivityItem() {
    ProfileCard(Icons.Filled.History, "Активность", "Траты и переводы в ваших группах", null)
}

@Composable
private fun ProfileCard(icon: ImageVector, label: String, text: String, note: String?) {
    Card(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Row(
            Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(icon, null, tint = MaterialTheme.colorScheme.primary)
            Column {
                Text(label, fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                Text(text, fontWeight = FontWeight.Medium)
                note?.let { Text(it, fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant) }
            }
        }
    }
}
