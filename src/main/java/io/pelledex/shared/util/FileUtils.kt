/*
 * Declares an empty class with no fields or methods.
 */
package io.pelledex.shared.util

class FileUtils {
}
