/*
 * Maps a Role to the RolePermission of the same name.
 */
package com.valvilix.cappuccino.core.domain.model

fun Role.toPermission() = when (this) {
    Role.MEMBER -> RolePermission.MEMBER
    Role.OWNER -> RolePermission.OWNER
}
