/*
 * Static pass-throughs to Android platform calls, each with one argument fixed: read mode with no
 * cancellation signal, non-hierarchical collection info, and a null type for external files
 * directories.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Notification;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.accessibility.AccessibilityNodeInfo;

import java.io.File;
import java.io.FileNotFoundException;

public abstract class PlatformHelper {
   public static ParcelFileDescriptor openFileDescriptor(ContentResolver resolver, Uri uri) throws FileNotFoundException {
      return resolver.openFileDescriptor(uri, "r", null);
   }

   public static void setExtras(Notification.Builder builder, Bundle extras) {
      builder.setExtras(extras);
   }

   public static AccessibilityNodeInfo.CollectionInfo createCollectionInfo(int rowCount, int columnCount) {
      return AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false);
   }

   public static AccessibilityNodeInfo.CollectionItemInfo createCollectionItemInfo(boolean heading, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
      // The heading flag comes first here but last in the platform call; the other four arguments
      // keep their order.
      return AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading);
   }

   public static File[] getExternalFilesDirs(Context context) {
      // A null type asks for the base app-specific directory on each storage volume; an entry can
      // be null when that volume is unavailable.
      return context.getExternalFilesDirs(null);
   }
}
