/*
 * Stand-in for the Umeng share SDK (not served by a registry): the SDK's own FileProvider, which
 * lends a shared image file to the app that gets the share (authority <package>.umeng.fileprovider).
 */
package com.umeng.socialize;

import android.support.v4.content.FileProvider;

public class UmengFileProvider extends FileProvider {
}
