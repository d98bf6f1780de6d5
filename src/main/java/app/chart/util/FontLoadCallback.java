/*
 * Serves as the reply listener for several requests, choosing its work by kind: each reply is
 * handed, with this callback and the packet, to a ResultTask posted on the UI thread. The pagers
 * build it with themselves as target and put the requested page, the count and their
 * PageLoadCallback in the weight, style and textViewRef slots. As a typeface callback it instead
 * holds a TypefaceHolder and a weak TextView reference, and applyTypeface sets the loaded face on
 * both.
 */
package app.chart.util;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.autocomplete.ResultTask;
import app.codec.ResponseListener;
import app.net.message.Packet;
import app.compat.ReflectionCache;
import app.text.TypefaceHolder;
import thread.UiThread;
import com.teltanor.etrade.tw.screen.function.DeferredAction2;
import com.teltanor.etrade.tw.screen.function.DeferredTask2;

import java.lang.ref.WeakReference;

public final class FontLoadCallback implements ResponseListener {
    public final int kind;
    public final Object target;
    public final int weight;
    public final int style;
    public final Object textViewRef;
    
    public FontLoadCallback(Object target, int weight, int style, Object textViewRef, int kind) {
        this.kind = kind;
        this.target = target;
        this.weight = weight;
        this.style = style;
        this.textViewRef = textViewRef;
    }

    @Override
    public void onReply(Packet packet) {
        // Kinds 0 to 4 map to ResultTask codes 22 to 26, so kind 1 (ItemPager) posts code 23; any
        // other kind falls to 27.
        switch(this.kind) {
            case 0: {
                UiThread.runOnUi(new ResultTask(this, packet, 22));
                break;
            }
            case 1: {
                UiThread.runOnUi(new ResultTask(this, packet, 23));
                break;
            }
            case 2: {
                UiThread.runOnUi(new ResultTask(this, packet, 24));
                break;
            }
            case 3: {
                UiThread.runOnUi(new ResultTask(this, packet, 25));
                break;
            }
            case 4: {
                UiThread.runOnUi(new ResultTask(this, packet, 26));
                break;
            }
            default: {
                UiThread.runOnUi(new ResultTask(this, packet, 27));
                break;
            }
        }

    }
  
    @Override  // app.codec.ResponseListener
    public void onError() {
        // Errors are ignored for every kind; no task is posted, so a pager's callback gets no call
        // from this listener when a request fails.
        switch(this.kind) {
            case 0: {
                break;
            }
            case 1: {
                break;
            }
        }
    }

    private final void stubOne() {
    }

    private final void stubTwo() {
    }

    private final void stubThree() {
    }

    private final void stubFour() {
    }

    private final void stubFive() {
    }

    private final void stubSix() {
    }

    public void applyTypeface(Typeface typeface) {
        // Only API 28 and above can create a face of a given weight; a weight of -1 keeps the face
        // as loaded, and style bit 2 asks for italic.
        if(Build.VERSION.SDK_INT >= 28) {
            int weight = this.weight;
            if(weight != -1) {
                typeface = Typeface.create(typeface, weight, (this.style & 2) != 0);
            }
        }

        // Requires target to be a TypefaceHolder and textViewRef a WeakReference to a TextView;
        // when the holder is not attached nothing is stored or applied.
        TypefaceHolder holder = (TypefaceHolder) this.target;
        if(!holder.attached) {
        }
        else {
            holder.typeface = typeface;
            TextView view = (TextView)((WeakReference)this.textViewRef).get();
            if(view != null) {
                // An attached view gets the face through a posted DeferredAction2 rather than
                // directly; a detached one is set at once.
                if(ReflectionCache.isAttached(view)) {
                    int textStyle = holder.textStyle;
                    view.post(new DeferredAction2(view, typeface, textStyle));
                    return;
                }

                view.setTypeface(typeface, holder.textStyle);
                return;
            }
        }
    }

    public void postOnMainThread() {
        // Runs DeferredTask2 with code 9 on the main looper whatever thread calls this.
        new Handler(Looper.getMainLooper()).post(new DeferredTask2(9, this));
    }
}
