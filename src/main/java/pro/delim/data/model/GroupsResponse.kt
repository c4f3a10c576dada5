/*
 * Wraps the list of groups under a single groups key.
 */
package pro.delim.data.model

data class GroupsResponse(val groups: List<Group>)
