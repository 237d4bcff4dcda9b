package io.pelledex.player.module.main.model

import androidx.annotation.DrawableRes
import dev.icerock.moko.resources.StringResource
import io.pelledex.player.R
import io.pelledex.shared.MR

/** The main screen's bottom tabs; the server config names them in `bottom_tabs[].path`. */
enum class MainTab(
    @DrawableRes val selectedIcon: Int,
    @DrawableRes val unselectedIcon: Int,
    val labelRes: StringResource,
) {
    DEEP_HOME(R.drawable.ic_tab_home_selected, R.drawable.ic_tab_home_unselected, MR.strings.home),
    PLAYER(R.drawable.ic_tab_player_selected, R.drawable.ic_tab_player_unselected, MR.strings.player),
    GUIDE(R.drawable.ic_tab_guide_selected, R.drawable.ic_tab_guide_unselected, MR.strings.guide),
    PROFILE(R.drawable.ic_tab_profile_selected, R.drawable.ic_tab_profile_unselected, MR.strings.profile),
    UNKNOWN(R.drawable.ic_tab_home_selected, R.drawable.ic_tab_home_unselected, MR.strings.unknown);

    companion object {
        /** The tab named [path], ignoring case; null for a name no tab has. */
        fun fromString(path: String): MainTab? =
            entries.firstOrNull { it.name.equals(path, ignoreCase = true) }
    }
}
