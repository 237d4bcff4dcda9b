package com.alipay.sdk.app;

/** Stand-in for the Alipay SDK (see AlipayApi): the environment switch, which changes nothing here. */
public class EnvUtils {
    public enum EnvEnum { ONLINE, SANDBOX }

    public static void setEnv(EnvEnum env) {
    }
}
