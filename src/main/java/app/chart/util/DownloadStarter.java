/*
 * Turns a WebView download request into a DownloadManager job that saves the file in the app's
 * external files directory. The file name comes from the URL and content disposition, and the MIME
 * type comes from that name's extension. Any file already at that path is deleted before the job
 * is queued. The mode only decides where the Context comes from: a ComponentDispatcher's primary
 * for mode 0, a WebPage's host activity otherwise.
 */
package app.chart.util;

import app.core.ComponentDispatcher;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.WebPage;

import java.io.File;

public final class DownloadStarter implements DownloadListener {
    public final Object context;
    public final int mode;

    public DownloadStarter(int mode, Object context) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void onDownloadStart(String s, String s1, String s2, String s3, long l) {
        switch(this.mode) {
        case 0:
            String filename = URLUtil.guessFileName(s, s2, null);
            String ext = MimeTypeMap.getFileExtensionFromUrl(filename);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            ComponentDispatcher dispatcher = (ComponentDispatcher)this.context;
            File destFile = new File(((Context) dispatcher.primary).getExternalFilesDir(null), filename);
            if (destFile.exists()) {
                // This clears the exact path that setDestinationInExternalFilesDir below points
                // the download at.
                destFile.delete();
            }

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(s));
            // 1 shows the download notification while the download runs and after it completes.
            request.setNotificationVisibility(1);
            request.setDestinationInExternalFilesDir((Context) dispatcher.primary, null, filename);
            request.setMimeType(mimeType);
            ((DownloadManager)((Context) dispatcher.primary).getSystemService("download")).enqueue(request);
            break;
        default:
            String filename2 = URLUtil.guessFileName(s, s2, null);
            String ext2 = MimeTypeMap.getFileExtensionFromUrl(filename2);
            String mimeType2 = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext2);
            BaseScreen dispatcher2 = (WebPage)this.context;
            File destFile2 = new File(dispatcher2.host.activity.getExternalFilesDir(null), filename2);
            if (destFile2.exists()) {
                destFile2.delete();
            }

            DownloadManager.Request request2 = new DownloadManager.Request(Uri.parse(s));
            request2.setNotificationVisibility(1);
            request2.setDestinationInExternalFilesDir(dispatcher2.host.activity, null, filename2);
            request2.setMimeType(mimeType2);
            ((DownloadManager)dispatcher2.host.activity.getSystemService("download")).enqueue(request2);
        }

    }
}
