/*
 * Holds one shared, empty composable row lambda that callers can reuse as do-nothing row content.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

val rowContentLambda: @Composable RowScope.() -> Unit = {}
