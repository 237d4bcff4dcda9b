/*
 * Holds shared configuration in static fields that are set once when the class loads: an endpoint
 * string, a default NodeConfig with enable false and timeout 200, a dispatcher, a 60000 default
 * timeout and a last-fetch time of -1.
 */
package app.config;

import app.sdk.SdkDispatcher;

public abstract class ConfigHolder {
   public static final String analyticsConfigUrl;
   /**
    * Not final, so the default set at class load can be replaced at runtime.
    */
   public static NodeConfig nodeConfig;
   public static final SdkDispatcher lock;
   public static long defaultTimeout;
   /**
    * Volatile, so a value written by one thread is seen by others. It starts at -1.
    */
   public static volatile long lastFetchTime;

   static {
      NodeConfig config = new NodeConfig(false, 200L);
      SdkDispatcher dispatcher = new SdkDispatcher();
      analyticsConfigUrl = "https://analytics.oceanengine.com/sdk/app/config";
      nodeConfig = config;
      lock = dispatcher;
      defaultTimeout = 60000L;
      lastFetchTime = -1L;
   }
}
