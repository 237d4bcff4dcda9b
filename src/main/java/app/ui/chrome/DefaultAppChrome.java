/*
 * Final ChromeProvider implementation that declares no members of its own.
 */
package app.ui.chrome;

public final class DefaultAppChrome implements ChromeProvider {
}
