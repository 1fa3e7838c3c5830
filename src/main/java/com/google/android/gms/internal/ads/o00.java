/*
 * Handles a dialog button press by queuing a download of the picture at URL b into the public
 * Pictures directory under file name c. The DownloadManager comes from the owner q00's context,
 * and the owner is told if storing fails.
 */
package com.google.android.gms.internal.ads;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import settings.GameSettings;

import support.SystemUtils;

public final class o00 implements DialogInterface.OnClickListener {
    public final String b;
    public final String c;
    public final q00 d;

    public o00(q00 d, String b, String c) {
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        q00 owner = this.d;
        DownloadManager downloadManager = (DownloadManager) owner.e.getSystemService("download");
        try {
            String str = this.b;
            String str2 = this.c;
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(str));
            // Throws IllegalStateException when external storage is unavailable or the directory
            // cannot be created, which the catch below handles.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, str2);
            SystemUtils settings = GameSettings.INSTANCE.utils;
            request.allowScanningByMediaScanner();
            // Value 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the notification stays visible
            // after the download finishes.
            request.setNotificationVisibility(1);
            downloadManager.enqueue(request);
        } catch (IllegalStateException unused) {
            owner.b("Could not store picture.");
        }
    }
}
