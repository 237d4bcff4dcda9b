/*
 * Holds a country, province and city, any of which may be null.
 */
package io.pelledex.shared.util

data class LocationInfo(
    val country: String?,
    val province: String?,
    val city: String?,
)
