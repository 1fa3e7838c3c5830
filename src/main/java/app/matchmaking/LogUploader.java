package app.matchmaking;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ThreadPoolExecutor;

import app.util.Utils;
import core.DismissCallback;

public final class LogUploader {
    public final wb.c_2 storage;

    public LogUploader() {
        qa.b_2 app = qa.b_2.c();
        wb.c_2 resolved;
        app.a();
        String str = app.c.f;
        if (str == null) {
            resolved = wb.c_2.a(null, app);
        } else {
            try {
                app.a();
                resolved = wb.c_2.a(xb.d_2.b("gs://" + app.c.f), app);
            } catch (UnsupportedEncodingException e) {
                // An unparsable bucket is logged with its name and rethrown as
                // IllegalArgumentException, so construction fails.
                Log.e("FirebaseStorage", "Unable to parse bucket:".concat(str), e);
                throw new IllegalArgumentException("The storage Uri could not be parsed.");
            }
        }
        storage = resolved;
    }

    /**
     * dateFolder is appended to "logs/", e.g. "day1" gives "logs/day1".
     */
    public final void getLogMetadata(String dateFolder, MatchResultCallback callback, LogMetadata metadataCallback) {
        String str = "logs/" + dateFolder;
        wb.m_2 reference = this.storage.b(str);
        i9.i_2 source = new i9.i_2<>();
        ThreadPoolExecutor threadPoolExecutor = wb.y_2.a;
        wb.e_2 task = new wb.e_2();
        task.b = reference;
        task.c = source;
        Uri referenceUri = reference.b;
        Uri rootUri = referenceUri.buildUpon().path("").build();
        wb.c_2 referenceStorage = reference.c;
        r7.j_2.a("storageUri cannot be null", rootUri != null);
        r7.j_2.a("FirebaseApp cannot be null", referenceStorage != null);
        String rootPath = rootUri.getPath();
        int rootSlash = rootPath.lastIndexOf('/');
        String rootName = rootSlash != -1 ? rootPath.substring(rootSlash + 1) : rootPath;
        String referencePath = referenceUri.getPath();
        int referenceSlash = referencePath.lastIndexOf('/');
        // A reference whose last path segment equals that of the bucket root counts as the root
        // and is refused before any work is submitted.
        if (rootName.equals(referenceSlash != -1 ? referencePath.substring(referenceSlash + 1) : referencePath)) {
            throw new IllegalArgumentException("getMetadata() is not supported at the root of the bucket.");
        }
        Object senderState = xb.b_2.d;
        qa.b_2 referenceApp = referenceStorage.a;
        referenceApp.a();
        Context context = referenceApp.a;
        sb.a_2<ua.b_2> authProvider = referenceStorage.b;
        ua.b_2 auth = authProvider != null ? authProvider.get() : null;
        task.e = new xb.b_2(context, auth);
        wb.y_2.a.execute(task);
        MetadataListener metadataListener = new MetadataListener(metadataCallback);
        i9.z_2 result = source.a;
        result.h(i9.j_2.a, metadataListener);
        result.e(new RootSearch(callback));
    }

    public final void uploadLog(String dateFolder, String s, DismissCallback callback) {
        // Null or empty text uploads nothing and never calls the callback.
        if (!Utils.isNullOrEmpty(s)) {
            String str = "logs/" + dateFolder;
            wb.m_2 reference = this.storage.b(str);
            // getBytes uses the platform default charset.
            byte[] bytes = s.getBytes();
            r7.j_2.a("bytes cannot be null", bytes != null);
            wb.c0_2 uploadTask = new wb.c0_2(reference, bytes);
            if (uploadTask.z(2)) {
                uploadTask.C();
            }
            // A null callback still uploads, only without notification.
            if (callback != null) {
                CompletionListener completionListener = new CompletionListener(callback);
                uploadTask.b.a(completionListener, null);
            }
        }
    }
}
