package com.zaltabex.module_host.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.text.TextUtils;

public class LocalAudioResolver {

    public static final String ASSET_PREFIX = "asset://";

    public static boolean isLocalAssetSource(String source) {
        return !TextUtils.isEmpty(source) && source.startsWith(ASSET_PREFIX);
    }

    public static AssetFileDescriptor openAssetAudio(Context context, String source) throws Exception {
        if (TextUtils.isEmpty(source) || !source.startsWith(ASSET_PREFIX)) {
            throw new IllegalArgumentException("Audio source must be asset:// path.");
        }
        String assetPath = source.substring(ASSET_PREFIX.length());
        // AssetManager.openFd fails for assets stored compressed, and the caller must close the
        // returned descriptor.
        return context.getAssets().openFd(assetPath);
    }

    public static Uri toAssetUri(String assetPath) {
        return Uri.parse(ASSET_PREFIX + assetPath);
    }

    public static String toAssetSource(String assetPath) {
        return ASSET_PREFIX + assetPath;
    }
}
