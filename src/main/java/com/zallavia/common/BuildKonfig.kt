/*
 * Holds this module's package name as a constant string.
 */
package com.zallavia.common

object BuildKonfig {
   val PACKAGE_NAME: String = "com.zallavia.common"
}
