/*
 * Static helpers in one abstract class: play-services Task wrappers, RecyclerView scrollbar
 * extent, offset and range built from a start and an end view, big-endian byte packing, string
 * interleaving, a version-aware EdgeEffect pull and Parcel field headers. The header writers form
 * a pair: beginWriteHeader reserves a size slot and returns the payload start, which must go to
 * finishWriteHeader once the payload is written.
 */
package app.task;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;


import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.widget.EdgeEffect;

import com.teltanor.etrade.tw.screen.function.EmptyListener;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public abstract class TaskUtils
{
    public static EmptyListener runtimeLogger;

    public abstract void onSuppressed(Throwable first, Throwable second);

    public static byte[] shortToBytes(short value)
    {
        byte[] bytes = new byte[2];
        // The result is big-endian, so 0x1234 gives {0x12, 0x34}. The mask keeps a sign-extended
        // negative short to its own high byte, so -1 gives {0xFF, 0xFF}.
        bytes[0] = (byte)((value & '\uff00') >> 8);
        bytes[1] = (byte)(value & 255);
        return bytes;
    }

    /** Blocks until the task ends and returns its result; Tasks.await of play-services-tasks does the work. */
    public static Object awaitTask(Task task) throws InterruptedException, ExecutionException
    {
        return Tasks.await(task);
    }

    /** Runs the callable on the executor; its result arrives through the returned task. */
    public static Task call(Executor executor, Callable callable)
    {
        return Tasks.call(executor, callable);
    }

    public static int countVisibleItems(RecyclerView.State state, OrientationHelper helper, View startView, View endView, RecyclerView.LayoutManager manager, boolean smooth)
    {
        // No children, no items or a missing bound view give 0. The two scroll helpers below use
        // the same guard.
        if (manager.getChildCount() != 0 && state.getItemCount() != 0 && startView != null && endView != null)
        {
            if (!smooth)
            {
                // Counts positions inclusively: views at 3 and 7 give 5, in either order.
                return Math.abs(manager.getPosition(startView) - manager.getPosition(endView)) + 1;
            }
            else
            {
                return Math.min(helper.getTotalSpace(), helper.getDecoratedEnd(endView) - helper.getDecoratedStart(startView));
            }
        }
        else
        {
            return 0;
        }
    }

    public static int computeScrollOffset(RecyclerView.State state, OrientationHelper helper, View startView, View endView, RecyclerView.LayoutManager manager, boolean smooth, boolean reverse)
    {
        if (manager.getChildCount() != 0 && state.getItemCount() != 0 && startView != null && endView != null)
        {
            int minPosition = Math.min(manager.getPosition(startView), manager.getPosition(endView));
            int maxPosition = Math.max(manager.getPosition(startView), manager.getPosition(endView));
            int itemsBefore;
            if (reverse)
            {
                // Reversed, this counts the items past the bound views: 20 items with views at
                // 3..7 give 20 - 7 - 1 = 12. Forward, the same case gives 3.
                itemsBefore = Math.max(0, state.getItemCount() - maxPosition - 1);
            }
            else
            {
                itemsBefore = Math.max(0, minPosition);
            }

            int offset;
            if (!smooth)
            {
                offset = itemsBefore;
            }
            else
            {
                // Multiplies the items before by the average item size (span divided by item
                // count), then adds how far the start view sits above the padded start. A span of
                // 250 over 5 items is 50 px, so 3 items give 150. A start view at -20 with padding
                // 0 adds 20, for 170.
                offset = Math.round(itemsBefore * ((float)Math.abs(helper.getDecoratedEnd(endView) - helper.getDecoratedStart(startView)) / (float)(Math.abs(manager.getPosition(startView) - manager.getPosition(endView)) + 1)) + (float)(helper.getStartAfterPadding() - helper.getDecoratedStart(startView)));
            }

            return offset;
        }
        else
        {
            return 0;
        }
    }

    public static int computeScrollRange(RecyclerView.State state, OrientationHelper helper, View startView, View endView, RecyclerView.LayoutManager manager, boolean smooth)
    {
        if (manager.getChildCount() != 0 && state.getItemCount() != 0 && startView != null && endView != null)
        {
            int range;
            if (!smooth)
            {
                range = state.getItemCount();
            }
            else
            {
                // Average item size times item count: 50 px across 20 items gives 1000. The
                // division stays in float until the final cast truncates.
                range = (int)((float)(helper.getDecoratedEnd(endView) - helper.getDecoratedStart(startView)) / (float)(Math.abs(manager.getPosition(startView) - manager.getPosition(endView)) + 1) * (float)state.getItemCount());
            }

            return range;
        }
        else
        {
            return 0;
        }
    }

    public static Object awaitTaskTimed(Task task, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException
    {
        return Tasks.await(task, timeout, unit);
    }

    public static void logTransport(String tag, String format, Object arg)
    {
        Log.d("TransportRuntime.".concat(tag), String.format(format, arg));
    }

    public static boolean objectsEqual(Object first, Object second)
    {
        // True for the same reference, or when first is non-null and equals second. Two nulls are
        // equal; a null and a non-null are not.
        boolean equal = true;
        if (Build.VERSION.SDK_INT >= 19)
        {
            if (first != second && (first == null || !first.equals(second)))
            {
                equal = false;
            }
        }
        else if (first != second && (first == null || !first.equals(second)))
        {
            equal = false;
        }

        return equal;
    }

    public static int hashObjects(Object ... values)
    {
        int hash;

        if (Build.VERSION.SDK_INT >= 19)
        {
        	// Gives an order-sensitive combined hash as Arrays.hashCode defines it; a null array
        	// hashes to 0.
        	hash = Arrays.hashCode(values);
        }
        else
        {
        	hash = Arrays.hashCode(values);
        }

        return hash;
    }

    public static int readIntBigEndian(int offset, byte[] bytes)
    {
        // Each byte is masked to 0..255 and weighted by 2^24, 2^16, 2^8 and 1 in long arithmetic,
        // then cast to int, so {0x80, 0, 0, 1} gives -2147483647. offset + 3 must lie inside the
        // array.
        return (int)((long)(bytes[offset] & 255) * (long)Math.pow(256.0D, 3.0D) + (long)(bytes[offset + 1] & 255) * (long)Math.pow(256.0D, 2.0D) + (long)(bytes[offset + 2] & 255) * 256L + (long)(bytes[offset + 3] & 255));
    }

    public static void writeIntBigEndian(byte[] bytes, int value, int offset)
    {
        // Reverses readIntBigEndian, though offset is the last parameter here: 0x01020304 writes
        // 01, 02, 03, 04.
        bytes[offset] = (byte)(value >>> 24);
        bytes[offset + 1] = (byte)(value >>> 16);
        bytes[offset + 2] = (byte)(value >>> 8);
        bytes[offset + 3] = (byte)value;
    }

    public static String interleaveStrings(String first, String second)
    {
        int difference = first.length() - second.length();
        // first must be as long as second or one character longer. "ace" and "bd" give "abcde",
        // while "ab" and "abc" throw.
        if (difference >= 0 && difference <= 1)
        {
            StringBuilder builder = new StringBuilder(first.length() + second.length());

            for (int index = 0; index < first.length(); ++index)
            {
                builder.append(first.charAt(index));
                if (second.length() > index)
                {
                    builder.append(second.charAt(index));
                }
            }

            return builder.toString();
        }
        else
        {
            throw new IllegalArgumentException("Invalid input received");
        }
    }

    public static void pullEdgeEffect(EdgeEffect effect, float deltaDistance, float displacement)
    {
        // onPull with displacement exists from API 21; older releases get only the distance.
        if (Build.VERSION.SDK_INT >= 21)
        {
            effect.onPull(deltaDistance, displacement);
        }
        else
        {
            effect.onPull(deltaDistance);
        }
    }

    public static void writeStringField(Parcel parcel, int fieldId, String value)
    {
        // A null value writes no header at all, so the field is absent from the parcel.
        if (value != null)
        {
            int start = beginWriteHeader(parcel, fieldId);
            parcel.writeString(value);
            finishWriteHeader(parcel, start);
        }
    }

    public static Object getTaskResult(Task task) throws ExecutionException
    {
        // Never waits. Success returns the result, cancellation throws CancellationException, and
        // any other state wraps the task's exception in ExecutionException.
        if (task.isSuccessful())
        {
            return task.getResult();
        }
        else if (task.isCanceled())
        {
            throw new CancellationException("Task is already canceled");
        }
        else
        {
            throw new ExecutionException(task.getException());
        }
    }

    // Writes a field header with a size placeholder and returns the position where the payload starts.
    public static int beginWriteHeader(Parcel parcel, int fieldId)
    {
        // -65536 sets the upper 16 bits, marking that a separate int size follows; fieldId fills
        // the lower bits.
        parcel.writeInt(fieldId | -65536);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    // Fills in the size placeholder written by beginWriteHeader.
    public static void finishWriteHeader(Parcel parcel, int start)
    {
        int end = parcel.dataPosition();
        // The size slot sits 4 bytes before the payload start. A payload from 108 to 120 writes 12
        // at 104, then the position returns to 120 so writing can go on.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeSizedHeader(Parcel parcel, int fieldId, int size)
    {
        // Sizes of 65535 or more take the long form, since an upper half of 0xFFFF is the marker.
        // Smaller sizes pack into the upper 16 bits, so field 2 of size 8 gives 0x00080002.
        if (size >= '\uffff')
        {
            parcel.writeInt(fieldId | -65536);
            parcel.writeInt(size);
        }
        else
        {
            parcel.writeInt(fieldId | size << 16);
        }
    }
}
