package ads.click

/** Click state shared by the ad listeners and the reward flow. */
object AdClickState {
    var clicked: Boolean = false
    var clickData: Any? = null
    var skipRewardCheck: Boolean = false
}
