package io.pelledex.player.module.player.view

import androidx.compose.ui.unit.dp

/** Horizontal padding of the tab bar row above a play-file list. */
val playFileListHorizontalPadding = 15.dp
