/*
 * Declares no members, and its private constructor blocks instantiation from outside.
 */
package dev.icerock.moko.resources.compose;

public final class R_2 {
  private R_2() {
  }
}
