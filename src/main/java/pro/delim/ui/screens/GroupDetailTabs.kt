package pro.delim.ui.screens

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

@JvmInline
public value class GroupDetailTabs(private val selectedTab: MutableIntState) {

    @Composable
    public fun invoke() {
        // The call order sets each tab's index, and GroupDetailMembersTabClick and
        // GroupDetailBalancesTabClick rely on Content being 1 and Bridges 2.
        Tab(selectedTab.intValue == 0, onClick = { selectedTab.intValue = 0 }) { Text("Details") }
        Tab(selectedTab.intValue == 1, onClick = { selectedTab.intValue = 1 }) { Text("Content") }
        Tab(selectedTab.intValue == 2, onClick = { selectedTab.intValue = 2 }) { Text("Bridges") }
    }
}
