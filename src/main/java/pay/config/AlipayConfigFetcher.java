/*
 * Fetches a dynamic cashier configuration on run, applies the response to a DynamicConfig, saves
 * the result to preferences and records an event. A null response skips all three steps. A failure
 * while saving is logged without stopping the event. Any other Throwable is logged and swallowed.
 */
package pay.config;

import android.content.Context;

import common.ErrorLog;

import env.Environment;

import logging.ExceptionLogger;

import request.RequestContext;

import rpc.RpcResponse;

import stats.EventLog;

import storage.PrefStore;

import org.json.JSONObject;

public final class AlipayConfigFetcher implements Runnable {

    /**
     * Together with version, this only shapes the event tag written after a successful update.
     */
    public final boolean isCustom;
    public final DynamicConfig source;
    public final RequestContext task;
    public final Context context;
    public final int version;

    public AlipayConfigFetcher(DynamicConfig source, RequestContext task, Context context, boolean isCustom, int version) {
        this.source = source;
        this.task = task;
        this.context = context;
        this.isCustom = isCustom;
        this.version = version;
    }

    @Override
    public final void run() {
        final DynamicConfig source = this.source;
        final RequestContext task = this.task;

        try {
            // A null response means nothing is updated, saved or recorded on this run.
            final RpcResponse response = new ErrorLog(1).request(task, this.context, "");

            if (response != null) {
                // The update must come before toJson below so that the saved snapshot includes the
                // fetched values.
                DynamicConfig.update(source, task, (String) response.result);

                // The save has its own try so that a serialisation or storage failure still lets
                // the event below be recorded.
                try {
                    final JSONObject config = source.toJson();
                    PrefStore.save(Environment.get().context, "alipay_cashier_dynamic_config", config.toString(), null);
                } catch (final Exception e) {
                    ExceptionLogger.log(e);
                }

                // With isCustom true and version 3 the recorded tag is "offcfg|true|3".
                EventLog.record(task, "offcfg|" + this.isCustom + '|' + this.version);
            }
        } catch (final Throwable th) {
            ExceptionLogger.log(th);
        }
    }
}
