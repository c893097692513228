/*
 * Keeps an ordered chain of extension plug-ins for the whole process and offers each extended
 * function call to them one at a time.
 */
package com.taldalia.sdk.extension.plugin;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The extension plug-ins that the game adds; each gets an extended function code before the channel.
 */
public class TaldaLiaPlugins {

    /**
     * The game implements this, and the boolean it returns decides whether the chain stops.
     */
    public interface ExtensionPlugin {
        /** True when the plug-in handled the code. */
        boolean handleExtendedFunction(Context context, int code, String msg);
    }

    private static TaldaLiaPlugins instance;
    /**
     * Plug-ins are kept in the order they were added and are never removed.
     */
    private final List<ExtensionPlugin> plugins = new ArrayList<ExtensionPlugin>();

    public static TaldaLiaPlugins getInstance() {
        if (instance == null) {
            instance = new TaldaLiaPlugins();
        }
        return instance;
    }

    public void addPlugin(ExtensionPlugin plugin) {
        plugins.add(plugin);
    }

    public boolean handleExtendedFunction(Context context, int code, String msg) {
        // The first plug-in that returns true ends the walk, so later plug-ins never see that
        // code; if all return false, or the list is empty, the result is false.
        for (ExtensionPlugin plugin : plugins) {
            if (plugin.handleExtendedFunction(context, code, msg)) {
                return true;
            }
        }
        return false;
    }
}
