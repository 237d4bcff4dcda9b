package util

import kotlin.time.ExperimentalTime
import kotlin.time.Instant

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * The local date and time of this instant in the system's current time zone.
 */
@OptIn(ExperimentalTime::class)
fun Instant.instantToLocalDateTime(): LocalDateTime = toLocalDateTime(TimeZone.currentSystemDefault())
