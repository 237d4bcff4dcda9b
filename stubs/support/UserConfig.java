// Stand-in for the conversion/attribution SDK (UserConfig): the user settings, with the device id source.
package support;

import kotlin.jvm.functions.Function0;

public final class UserConfig {
    final int aid;
    final boolean debug;
    public Function0<String> deviceIdProvider;

    public UserConfig(int aid, boolean debug) {
        this.aid = aid;
        this.debug = debug;
    }
}
