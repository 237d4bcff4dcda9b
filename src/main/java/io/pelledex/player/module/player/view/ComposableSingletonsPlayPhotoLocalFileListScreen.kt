/*
 * Places the whole PlayPhotoLocalFileListPage inside a Box scope and adds no layout or state of
 * its own.
 */
package io.pelledex.player.module.player.view

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

@Composable
internal fun pageContent(boxScope: BoxScope) {
  PlayPhotoLocalFileListPage()
}
