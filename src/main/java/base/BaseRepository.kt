package base

/**
 * The base of the app's repositories, which pass calls through to the HTTP API classes.
 */
abstract class BaseRepository
