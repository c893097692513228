/*
 * Loads the SDK's key/value settings once from a stream and answers typed lookups. TaldaLiaSDK
 * builds it from the asset file in init, and the tests build it from the same file with extra
 * lines appended.
 */
package com.taldalia.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The SDK settings file (assets/taldalia_developer_config.properties) as key/value pairs.
 */
public class SDKParams {

    private final Properties configs = new Properties();

    public SDKParams(InputStream in) throws IOException {
        // Reads through a UTF-8 reader, because Properties.load on a raw stream would decode it as
        // ISO-8859-1 and garble non-Latin values. The caller still owns the stream and closes it.
        configs.load(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public String getString(String key) {
        return configs.getProperty(key);
    }

    /** A missing key gives 0. */
    public int getInt(String key) {
        // Spaces around the value are trimmed before parsing; a value that is not a decimal
        // integer throws NumberFormatException.
        return contains(key) ? Integer.parseInt(getString(key).trim()) : 0;
    }

    /** Only "true", in any case, gives true. */
    public boolean getBoolean(String key) {
        // For a missing key getString returns null, which parseBoolean also turns into false.
        return Boolean.parseBoolean(getString(key));
    }
}
