package com.umeng.umlink;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import java.util.HashMap;

/**
 * Stand-in for UMeng U-Link (not served): there is no U-Link server here, so the install link is
 * the one a person copied before the first start (a link on the clipboard), and a handled link
 * answers with its own query parameters.
 */
public final class MobclickLink {
    private MobclickLink() {
    }

    public static void getInstallParams(Context context, UMLinkListener listener) {
        Uri uri = null;
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
            CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
            Uri parsed = text == null ? null : Uri.parse(text.toString().trim());
            if (parsed != null && parsed.isHierarchical() && parsed.getScheme() != null) uri = parsed;
        } catch (RuntimeException e) {
            listener.onError(e.getMessage());
            return;
        }
        listener.onInstall(queryOf(uri), uri);
    }

    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        if (uri == null || !uri.isHierarchical()) {
            listener.onError("not a link: " + uri);
            return;
        }
        listener.onLink(uri.getPath(), queryOf(uri));
    }

    private static HashMap<String, String> queryOf(Uri uri) {
        HashMap<String, String> params = new HashMap<>();
        if (uri == null) return params;
        for (String name : uri.getQueryParameterNames()) params.put(name, uri.getQueryParameter(name));
        return params;
    }
}
