/*
 * Registers a Koin singleton that inherits everything from ShBaseApi and adds nothing.
 */
package io.pelledex.shared.api

import org.koin.core.annotation.Single

@Single
class UserApi : ShBaseApi()
