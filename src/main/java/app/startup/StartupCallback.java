/*
 * Callback with two argument-free outcomes: onSuccess and onFailure.
 */
package app.startup;

public interface StartupCallback {
   void onSuccess();

   void onFailure();
}
