/*
 * Scan progress states for a PlayFileTypeItem, including missing permission.
 */
package io.pelledex.shared.module.player.model

enum class PlayFileTypeItemState {
    PENDING, SCANNING, COMPLETED, NOT_PERMISSION
}
