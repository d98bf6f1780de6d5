/*
 * Each instance carries a kind tag and two untyped slots, primary and secondary, and each method
 * casts the slots to what its kind stores. One group keeps a per-holder record of flag bits (1, 4
 * and 8) with two infos, plus a holder list, in the default int-constructor layout. Another keeps
 * an int array of positions, -1 meaning none, that grows by doubling, together with a list of
 * entries whose positions follow inserts and removals. The remaining members test child views
 * against a helper's bounds with flag masks, adjust window insets to the minimum over a pager's
 * children, and chain task continuations that share one pending request per key under a lock.
 */
package app.core;

import H0.o_2;
import I.F_2;
import I.I_2;
import I.Y_2;
import I.h0_2;
import I.i0_2;
import P0.e0_2;
import p0.n_2;
import v.B_2;
import v.D_2;
import v.s_2;
import v.t_2;
import v.u;
import app.bytes.DataField;
import app.bytes.LengthField;

/**
 * Library code that R8 merged into ComponentDispatcher, moved here unchanged so that the app's
 * kinds of ComponentDispatcher compile: RecyclerView's view-info store (clearFirstFlag,
 * removeHolder, addPostInfo, popInfo) and view bounds check (findViewInRange,
 * isViewWithinBounds), StaggeredGridLayoutManager's span lookup (ensureCapacity, insertRange,
 * removeRange), a WindowInsetsCompat listener (h), Firebase/play-services task continuations
 * (b, c, g, removePending; ComponentDispatcher implemented p0.c_2, p0.a_2, v.i_2 and
 * R.BoundProvider for them), the IMessenger, executor, byte-field and I_2 constructors, and the
 * FragmentManager (28), byte-field (29) and view-info-store (default) kinds of the int
 * constructor. Nothing in the app builds these kinds or calls these members; the androidx,
 * Firebase and play-services libraries the build links hold their own copies. This file stays
 * out of the build: its obfuscated types (H0, I, j, p0, v, Q, Z, g0, q0, o) are in no served
 * artifact.
 */
final class ComponentDispatcherLibraryParts {
  /**
   * Chooses the branch g runs; each constructor sets it along with the slot contents that branch
   * expects.
   */
  public final int kind;
  public Object primary;
  public Object secondary;

  /**
   * Removes the key's pending request from the owner's table under the owner's lock, so a later
   * call with the same key starts a new request; the task is returned unchanged.
   */
  private Object removePending(final n_2 task) {
    final ComponentDispatcher owner = (ComponentDispatcher)this.primary;
    final String key = (String)this.secondary;
    synchronized (owner) {
      ((j.b_2)owner.secondary).remove(key);
      return task;
    }
  }

  /**
   * Clears only bit 1 of an existing record; a holder without a record does not get one.
   */
  public void clearFirstFlag(final Y_2 holder) {
    final i0_2 record = (i0_2)((j.b_2)this.primary).getOrDefault(holder, null);
    if (record == null) {
      return;
    }
    record.a &= ~1;
  }

  public void removeHolder(final Y_2 holder) {
    final j.e_2 holders = (j.e_2)this.secondary;
    if (holders.b) {
      holders.c();
    }
    // Searches from the end and stops at the first match; the slot is overwritten with the shared
    // marker j.e_2.f and b is set, rather than shifting the array.
    for (int i = holders.e - 1; i >= 0; --i) {
      if (holders.b) {
        holders.c();
      }
      final Object o = holders.d[i];
      if (holder == o) {
        if (o != j.e_2.f) {
          holders.d[i] = j.e_2.f;
          holders.b = true;
        }
        break;
      }
    }
    // The record is zeroed and its infos nulled before it goes to i0_2.d.b, so nothing of this
    // holder stays in it.
    final i0_2 record = (i0_2)((j.b_2)this.primary).remove(holder);
    if (record != null) {
      record.a = 0;
      record.b = null;
      record.c = null;
      i0_2.d.b(record);
    }
  }

  @Override
  public void b(final n_2 task) {
    ((H0.g_2)this.primary).a((Intent)this.secondary);
  }

  @Override
  public Object c() {
    final I.r_2 holder = (I.r_2)this.primary;
    final Q.d_2 backend = (Q.d_2)((Q.e_2)this.secondary).c();
    final Context context = (Context)holder.c;
    return new Q.f_2(context, backend);
  }

  @Override
  public Object g(n_2 task) {
    switch (kind) {
      case 3:
        // A new call is made only when g0.a_2.b() holds and the task's result is 402; otherwise
        // the same task passes through.
        return g0.a_2.b() && ((Integer)task.f()).intValue() == 402
            ? H0.j_2.a((Context)this.primary, (Intent)this.secondary).c(H0.f_2.e, H0.i_2.d) : task;
      case 4: {
        final FirebaseMessaging firebaseMessaging = (FirebaseMessaging)this.primary;
        final String key = (String)this.secondary;
        final ComponentDispatcher pending = firebaseMessaging.e;
        n_2 request;
        // Lookup and insert share one lock on pending, so overlapping calls for one key get the
        // same request: the second finds the first's entry and joins it.
        synchronized (pending) {
          request = (n_2)((j.b_2)pending.secondary).getOrDefault(key, null);
          if (request != null) {
            if (Log.isLoggable("FirebaseMessaging", 3)) {
              final String value = String.valueOf(key);
              Log.d("FirebaseMessaging",
                  value.length() != 0 ? "Joining ongoing request for: ".concat(value)
                  : new String("Joining ongoing request for: "));
            }
          }
          else {
            if (Log.isLoggable("FirebaseMessaging", 3)) {
              final String value = String.valueOf(key);
              Log.d("FirebaseMessaging",
                  value.length() != 0 ? "Making new request for: ".concat(value)
                  : new String("Making new request for: "));
            }
            final String token = (String)task.f();
            final o_2 rpc = firebaseMessaging.d;
            // The request's completion is chained on pending's executor to a ComponentDispatcher
            // built with pending, the key and kind 5, the kind whose branch below calls
            // removePending, so the entry stays only while the request is open.
            request = rpc.l(token, e0_2.j((q0.f_2)rpc.b), "*", new Bundle()).c(H0.f_2.f, new H0.j_2(3, rpc))
                .d((ExecutorService)pending.primary, new ComponentDispatcher(pending, key, 5));
            ((j.b_2)pending.secondary).put(key, request);
          }
        }
        return request;
      }
      case 5: {
        removePending(task);
        return task;
      }
      default: {
        // Only a successful task whose Bundle result contains google.messenger leads to a second
        // send of the Bundle in secondary; the task returned then is a new n_2 that a p0.k_2
        // listener on the sent task completes.
        final Z.b_2 client = (Z.b_2)this.primary;
        client.getClass();
        if (task.h()) {
          final Bundle bundle = (Bundle)task.f();
          if (bundle != null && bundle.containsKey("google.messenger")) {
            final n_2 sent = client.e((Bundle)this.secondary);
            sent.getClass();
            final n_2 result = new n_2();
            final p0.k_2 listener = new p0.k_2(result);
            sent.b.a(listener);
            sent.l();
            task = result;
          }
        }
        return task;
      }
    }
  }

  @Override
  public D_2 h(final View view, D_2 insets) {
    // The view applies the insets first, and its result replaces them only when it differs; insets
    // that come back consumed are returned as they are.
    final Field field = v.o_2.a;
    if (Build.VERSION.SDK_INT >= 21) {
      final WindowInsets platformInsets = insets.b();
      if (platformInsets != null) {
        final WindowInsets applied = view.onApplyWindowInsets(platformInsets);
        if (!applied.equals(platformInsets)) {
          insets = D_2.c(view, applied);
        }
      }
    }
    final B_2 impl = insets.a;
    if (impl.m()) {
      return insets;
    }
    // rect starts from the insets' j() sides, and each pager child can only lower a side, e.g.
    // left 24 with children reporting 0 and 24 ends at 0.
    final int firstLeft = impl.j().a;
    final Rect rect = (Rect)this.primary;
    rect.left = firstLeft;
    rect.top = impl.j().b;
    rect.right = impl.j().c;
    rect.bottom = impl.j().d;
    final ViewGroup pager = (ViewPager)this.secondary;
    final int childCount = pager.getChildCount();
    for (int i = 0; i < childCount; ++i) {
      final D_2 childInsets = v.o_2.a(pager.getChildAt(i), insets);
      rect.left = Math.min(childInsets.a.j().a, rect.left);
      final B_2 childImpl = childInsets.a;
      rect.top = Math.min(childImpl.j().b, rect.top);
      rect.right = Math.min(childImpl.j().c, rect.right);
      rect.bottom = Math.min(childImpl.j().d, rect.bottom);
    }
    final int left = rect.left;
    final int top = rect.top;
    final int right = rect.right;
    final int bottom = rect.bottom;
    final int sdk = Build.VERSION.SDK_INT;
    u builder;
    // The builder class is chosen by SDK level, newest first, and the returned insets carry the
    // minima from rect.
    if (sdk >= 30) {
      builder = new t_2(insets);
    }
    else if (sdk >= 29) {
      builder = new s_2(insets);
    }
    else if (sdk >= 20) {
      builder = new v.r_2(insets);
    }
    else {
      builder = new u(insets);
    }
    builder.d(o.b_2.a(left, top, right, bottom));
    return builder.b();
  }

  /**
   * Creates the record on first use, stores info as the post info and sets bit 8, the flag that
   * popInfo reads as POST.
   */
  public void addPostInfo(final Y_2 holder, final F_2 info) {
    final j.j_2 map = (j.b_2)this.primary;
    i0_2 record = (i0_2)map.getOrDefault(holder, null);
    if (record == null) {
      record = i0_2.a();
      map.put(holder, record);
    }
    record.c = info;
    record.a |= 8;
  }

  /**
   * The first call allocates max(index, 10) + 1 slots. Later growth doubles the length until it
   * passes index, e.g. length 11 with index 30 goes 22, 44. Every new slot starts at -1.
   */
  public void ensureCapacity(final int index) {
    final int[] positions = (int[])this.primary;
    if (positions == null) {
      final int[] created = new int[Math.max(index, 10) + 1];
      this.primary = created;
      Arrays.fill(created, -1);
      return;
    }
    if (index >= positions.length) {
      int length;
      for (length = positions.length; length <= index; length *= 2) {}
      System.arraycopy(positions, 0, this.primary = new int[length], 0, positions.length);
      final int[] grown = (int[])this.primary;
      Arrays.fill(grown, positions.length, grown.length, -1);
    }
  }

  /**
   * Walks child indices from `from` toward `to`, excluding `to`, with a step of +1 or -1. A child
   * passing preferredFlags is returned at once. A child passing acceptableFlags is only
   * remembered, so the last such one in walk order is returned when none is preferred, and null
   * when neither flag set matches. A flag set of zero skips its test.
   */
  public View findViewInRange(int from, final int to, final int preferredFlags, final int acceptableFlags) {
    final I_2 helper = (I_2)this.primary;
    final int start = helper.d();
    final int end = helper.c();
    final int step = (to > from) ? 1 : -1;
    View fallback = null;
    for (; from != to; from += step) {
      View child;
      switch (helper.a) {
        case 0:
          child = helper.b.t(from);
          break;
        default:
          child = helper.b.t(from);
          break;
      }
      final int childStart = helper.b(child);
      final int childEnd = helper.a(child);
      // The checker is reused: all four bounds and the mask are overwritten before every test, so
      // no earlier value carries over.
      final h0_2 check = (h0_2)this.secondary;
      check.b = start;
      check.c = end;
      check.d = childStart;
      check.e = childEnd;
      if (preferredFlags != 0) {
        check.a = preferredFlags;
        if (check.a()) {
          return child;
        }
      }
      if (acceptableFlags != 0) {
        check.a = acceptableFlags;
        if (check.a()) {
          fallback = child;
        }
      }
    }
    return fallback;
  }

  public boolean isViewWithinBounds(final View view) {
    final I_2 helper = (I_2)this.primary;
    final int start = helper.d();
    final int end = helper.c();
    final int childStart = helper.b(view);
    final int childEnd = helper.a(view);
    final h0_2 check = (h0_2)this.secondary;
    check.b = start;
    check.c = end;
    check.d = childStart;
    check.e = childEnd;
    // Uses the fixed mask 24579 instead of caller flags, for one view only.
    check.a = 24579;
    return check.a();
  }

  /**
   * Opens count slots at start: values from start move up by count, the gap becomes -1, and every
   * entry at or after start gains count. An array that is null, or a start at or past its length,
   * leaves everything unchanged.
   */
  public void insertRange(final int start, final int count) {
    final int[] positions = (int[])this.primary;
    if (positions != null && start < positions.length) {
      final int end = start + count;
      // Growing first guarantees index end exists. The copy length drops values pushed past the
      // end: with length 11, start 2 and count 3, six values move from 2 to 5..10.
      this.ensureCapacity(end);
      final int[] grown = (int[])this.primary;
      System.arraycopy(grown, start, grown, end, grown.length - start - count);
      Arrays.fill((int[])this.primary, start, end, -1);
      final List entries = (ArrayList)this.secondary;
      if (entries != null) {
        for (int i = entries.size() - 1; i >= 0; --i) {
          final I.e0_2 entry = (I.e0_2)((ArrayList)this.secondary).get(i);
          final int position = entry.a;
          if (position >= start) {
            entry.a = position + count;
          }
        }
      }
    }
  }

  /**
   * Values after the range move down by count and the last count slots become -1. Entries inside
   * [start, end) are removed and later ones lose count; walking the list backwards keeps a removal
   * from skipping an entry.
   */
  public void removeRange(final int start, final int count) {
    final int[] positions = (int[])this.primary;
    if (positions != null && start < positions.length) {
      final int end = start + count;
      this.ensureCapacity(end);
      final int[] grown = (int[])this.primary;
      System.arraycopy(grown, end, grown, start, grown.length - start - count);
      final int[] shifted = (int[])this.primary;
      Arrays.fill(shifted, shifted.length - count, shifted.length, -1);
      final List entries = (ArrayList)this.secondary;
      if (entries != null) {
        for (int i = entries.size() - 1; i >= 0; --i) {
          final I.e0_2 entry = (I.e0_2)((ArrayList)this.secondary).get(i);
          final int position = entry.a;
          if (position >= start) {
            if (position < end) {
              ((ArrayList)this.secondary).remove(i);
            }
            else {
              entry.a = position - count;
            }
          }
        }
      }
    }
  }

  /**
   * Returns the PRE (4) or POST (8) info and clears that bit. A flag other than 4 or 8 throws only
   * when the record has that bit set; otherwise it yields null like a missing record. Once neither
   * 4 nor 8 remains (mask 0xC), the record leaves the table, is cleared and is handed back.
   */
  public F_2 popInfo(final Y_2 holder, final int flag) {
    final j.j_2 map = (j.b_2)this.primary;
    final int index = map.d(holder);
    if (index >= 0) {
      final i0_2 record = (i0_2)map.i(index);
      if (record != null) {
        final int flags = record.a;
        if ((flags & flag) != 0) {
          final int remaining = record.a = flags & ~flag;
          F_2 info;
          if (flag == 4) {
            info = record.b;
          }
          else {
            if (flag != 8) {
              throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            info = record.c;
          }
          if ((remaining & 0xC) == 0) {
            map.h(index);
            record.a = 0;
            record.b = null;
            record.c = null;
            i0_2.d.b(record);
          }
          return info;
        }
      }
    }
    return null;
  }

  /**
   * Keeps the binder by its interface descriptor, as a Messenger in primary or a Z.d_2 in
   * secondary, with the other slot null; any other descriptor is logged and raises
   * RemoteException.
   */
  public ComponentDispatcherLibraryParts(final IBinder binder) throws RemoteException {
    this.kind = 26;
    final String interfaceDescriptor = binder.getInterfaceDescriptor();
    if ("android.os.IMessenger".equals(interfaceDescriptor)) {
      this.primary = new Messenger(binder);
      this.secondary = null;
      return;
    }
    if ("com.google.android.gms.iid.IMessengerCompat".equals(interfaceDescriptor)) {
      this.secondary = new Z.d_2(binder);
      this.primary = null;
      return;
    }
    final String value = String.valueOf(interfaceDescriptor);
    if (value.length() != 0) {
      Log.w("MessengerIpcClient", "Invalid interface descriptor: ".concat(value));
    }
    else {
      Log.w("MessengerIpcClient", new String("Invalid interface descriptor: "));
    }
    throw new RemoteException();
  }

  /**
   * The layout that g's case 4 reads from pending: the executor in primary and the key-to-request
   * table in secondary.
   */
  public ComponentDispatcherLibraryParts(final ExecutorService primary) {
    this.kind = 6;
    this.secondary = new j.b_2();
    this.primary = primary;
  }

  /**
   * A length field at offset and a data field starting 4 bytes later, both over the same array.
   */
  public ComponentDispatcherLibraryParts(final int offset, final byte[] array) {
    this.kind = 29;
    this.primary = new LengthField(offset, array);
    this.secondary = new DataField(offset + 4, array);
  }

  /**
   * One checker is shared by findViewInRange and isViewWithinBounds, which refill it for every
   * test.
   */
  public ComponentDispatcherLibraryParts(final I_2 helper) {
    this.kind = 8;
    this.primary = helper;
    this.secondary = new h0_2();
  }

  /** The cases of ComponentDispatcher(int kind) for these kinds. */
  public ComponentDispatcherLibraryParts(final int kind) {
    this.kind = kind;
    switch (kind) {
      case 28: {
        this.primary = new ArrayList<>();
        new Clock(23);
        new Clock(21);
        this.secondary = new AtomicInteger();
        Collections.synchronizedMap(new HashMap<>());
        Collections.synchronizedMap(new HashMap<>());
        Collections.synchronizedMap(new HashMap<>());
        new Clock(this);
        new CopyOnWriteArrayList<>();
        new androidx.fragment.app.d_2(this);
        new Clock(22, false);
        new ArrayDeque<>();
        new ActionTask(4, this);
        return;
      }
      // Empty length and data fields, with no array or offset given.
      case 29: {
        this.primary = new LengthField();
        this.secondary = new DataField();
        return;
      }
      // The empty holder table and list that clearFirstFlag, removeHolder, addPostInfo and popInfo
      // work on.
      default: {
        this.primary = new j.b_2();
        this.secondary = new j.e_2();
        return;
      }
    }
  }
}
