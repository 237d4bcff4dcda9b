package util

/** Route checks of the VIP dialog: [matches] is true when no gated route waits behind the dialog. */
object RouteChecks {
    fun matches(route: String?): Boolean = route.isNullOrEmpty()
}
