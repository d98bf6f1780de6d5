/*
 * Groups thin static wrappers. The eight int encoders each return ByteCodec.encodeInt of their
 * argument. The toast makers pass through to Toast.makeText, and the file helpers pass through to
 * androidx TypefaceCompatUtil. The class holds no state, and each method only hands its arguments
 * on.
 */
package protocol;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import androidx.core.graphics.TypefaceCompatUtil;

import codec.ByteCodec;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;

/**
 * Big-endian int fields for request bodies, with the toast and font-file helpers that stand under
 * the same name.
 */
public final class ProtocolHeader {
	/**
	 * The names from toBytes through build give identical bytes, so callers may use any of them.
	 */
	public static byte[] toBytes(int value) { return ByteCodec.encodeInt(value); }
	public static byte[] intToBytes(int value) { return ByteCodec.encodeInt(value); }
	public static byte[] encode(int value) { return ByteCodec.encodeInt(value); }
	public static byte[] encodeInt(int value) { return ByteCodec.encodeInt(value); }
	public static byte[] encodeCount(int value) { return ByteCodec.encodeInt(value); }
	public static byte[] create(int value) { return ByteCodec.encodeInt(value); }
	public static byte[] ofCode(int value) { return ByteCodec.encodeInt(value); }
	public static byte[] build(int value) { return ByteCodec.encodeInt(value); }

	/** A short toast of a string resource. */
	public static Toast makeToast(Context context, int resId) {
		// The toast is only created, so the caller must still call show().
		return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
	}

	/**
	 * Both aliases give the same short resource toast as makeToast.
	 */
	public static Toast makeText(Context context, int resId) { return makeToast(context, resId); }
	public static Toast make(Context context, int resId) { return makeToast(context, resId); }

	/**
	 * The duration passes through unchanged, so it should be Toast.LENGTH_SHORT or
	 * Toast.LENGTH_LONG.
	 */
	public static Toast makeToast(Context context, CharSequence text, int duration) {
		return Toast.makeText(context, text, duration);
	}

	public static Toast makeText(Context context, CharSequence text, int duration) { return makeToast(context, text, duration); }

	public static File createTempFile(Context context) { return TypefaceCompatUtil.getTempFile(context); }
	public static void closeQuietly(Closeable closeable) { TypefaceCompatUtil.closeQuietly(closeable); }
	/**
	 * Returns whether the stream's bytes were copied into the file.
	 */
	public static boolean writeStream(File file, InputStream stream) { return TypefaceCompatUtil.copyToFile(file, stream); }

	/**
	 * Copies the raw resource resId into the file and reports whether that succeeded.
	 */
	public static boolean writeResource(File file, Resources resources, int resId) {
		return TypefaceCompatUtil.copyToFile(file, resources, resId);
	}
}
