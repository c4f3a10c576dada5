/*
 * Sets the held tab index to 1, which GroupDetailTabs labels Content.
 */
package pro.delim.ui.screens

import androidx.compose.runtime.MutableIntState

@JvmInline
public value class GroupDetailMembersTabClick(private val selectedTab: MutableIntState) {

    public fun invoke() {
        selectedTab.intValue = 1
    }
}
