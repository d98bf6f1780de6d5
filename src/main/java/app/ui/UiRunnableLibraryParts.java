/*
 * Runs one of seven small UI jobs, picked by arity, on the object it was built with: it resets a
 * drag helper, peeks a drawer from the touched edge, slides a swipe back to rest, starts a
 * recycler view's queued item animations, checks a staggered grid for gaps, requests a layout, or
 * ends a pager's scroll. The object keeps only its two final fields, so run can be called any
 * number of times. Each call casts target to the type its kind expects, and a target of another
 * type makes the cast throw ClassCastException. An arity outside 0 to 6 does nothing.
 */
package app.ui;

import app.drawer.DrawerLayoutParams;
import app.io.BaseRecyclerView;
import app.io.ItemAnimator;
import app.io.ItemAnimatorHolder;
import app.io.ItemAnimatorListener;
import app.io.ItemChangeHolder;
import app.io.ItemChangeHolderB;
import app.io.ItemPostRunnable;
import app.io.ItemViewHolder;
import app.io.SwipeState;
import app.layout.LayoutRequester;
import app.drag.RequestParams;
import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;
import com.teltanor.component.MyLinearLayout;
import com.teltanor.component.MyRecyclerView;
import java.lang.reflect.Field;
import app.compat.ReflectionCache;

/**
 * Library code that R8 merged into UiRunnable as its kinds 0 to 6, moved here unchanged: the
 * ViewDragHelper idle reset (0), DrawerLayout's peek runnable (1), an item-touch swipe (2),
 * RecyclerView's item-animator runnables (3), StaggeredGridLayoutManager.checkForGaps (4), a
 * requestLayout (5) and ViewPager's end-of-scroll runnable (6). The app builds UiRunnable only
 * with kinds 7 to 16 and 22 to 24; the linked androidx libraries run their own copies. This file
 * stays out of the build: it calls package-private androidx members and library copies that are
 * in no served artifact.
 */
final class UiRunnableLibraryParts implements Runnable {
    public final int arity;
    public final Object target;

    UiRunnableLibraryParts(int n, Object object) {
        this.arity = n;
        this.target = object;
    }

    @Override
    public final void run() {
        // Gravity 3 is the left edge and 5 the right. This value names the drawer opposite a
        // right-edge peek.
        int leftGravity = 3;
        Object target = this.target;
        switch (this.arity) {
            case 0:
                ((DragHelper) target).setDragState(0);
                return;
            case 1:
                {
                    // Peek the drawer at the touched edge
                    RequestParams callback = (RequestParams) target;
                    // The peek shows the drawer by the drag helper's edge size. For example, a
                    // 300-pixel left drawer with edgeSize 20 targets childLeft = -300 + 20 = -280.
                    int peekDistance = ((DragHelper) callback.dragHelper).edgeSize;
                    int gravity = callback.gravity;
                    int leftEdge;
                    // leftEdge is a flag: 1 when the callback watches gravity 3. Any other gravity
                    // is treated as the right edge and looks up the gravity 5 drawer.
                    if (gravity == 3) {
                        leftEdge = 1;
                    } else {
                        leftEdge = 0;
                    }
                    DrawerLayout drawerLayout = (DrawerLayout) callback.drawerLayout;
                    View view;
                    int childLeft;
                    if (leftEdge != 0) {
                        view = drawerLayout.findDrawerWithGravity(3);
                        // A left drawer at rest sits at minus its width, so adding the peek
                        // distance brings that many pixels into view. When no drawer is found,
                        // childLeft is just the distance, and the null check below stops the peek.
                        childLeft = (view != null ? -view.getWidth() : 0) + peekDistance;
                    } else {
                        view = drawerLayout.findDrawerWithGravity(5);
                        // A right drawer peeks with its left side peekDistance from the layout's
                        // right edge, e.g. 1080 - 20 = 1060.
                        childLeft = drawerLayout.getWidth() - peekDistance;
                    }
                    // The peek goes ahead only while the drawer is less open than the peek
                    // position (further left for a left drawer, further right for a right one) and
                    // its lock mode is 0, unlocked. A drawer already out past that point is left
                    // where it is.
                    if (view != null && (leftEdge != 0 && view.getLeft() < childLeft || leftEdge == 0 && view.getLeft() > childLeft)
                            && drawerLayout.getDrawerLockMode(view) == 0) {
                        DrawerLayoutParams layoutParams = (DrawerLayoutParams) view.getLayoutParams();
                        ((DragHelper) callback.dragHelper).smoothSlideViewTo(view, childLeft, view.getTop());
                        // The drawer is marked as peeking on its layout params, and the invalidate
                        // redraws the layout while the slide runs.
                        layoutParams.peeking = true;
                        drawerLayout.invalidate();
                        // The drawer on the opposite edge is closed, so only the peeking one is
                        // out.
                        View otherDrawer = drawerLayout.findDrawerWithGravity(gravity == 3 ? 5 : leftGravity);
                        if (otherDrawer != null) {
                            drawerLayout.closeDrawer(otherDrawer);
                        }
                        // Cancel touches on all children once
                        if (!drawerLayout.mChildrenCanceledTouch) {
                            // A synthetic cancel event (action 3, stamped with the current uptime)
                            // goes to every child so they drop the touch that started the peek.
                            // mChildrenCanceledTouch stops later peeks from sending it again.
                            long uptimeMillis;
                            MotionEvent event = MotionEvent.obtain(uptimeMillis = SystemClock.uptimeMillis(),
                                    uptimeMillis, 3, 0.0F, 0.0F, 0);
                            int childCount = drawerLayout.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                drawerLayout.getChildAt(i).dispatchTouchEvent(event);
                            }
                            // The event came from the pool through obtain, so it is recycled once
                            // every child has received it.
                            event.recycle();
                            drawerLayout.mChildrenCanceledTouch = true;
                        }
                    }
                    return;
                }
            case 2:
                {
                    SwipeState swipeState = (SwipeState) target;
                    // State 1 cancels the running animator first, state 2 skips the cancel, and
                    // any other value returns with nothing changed.
                    int state = swipeState.animationState;
                    ValueAnimator animator = swipeState.animator;
                    if (state != 1) {
                        if (state != 2) {
                            return;
                        }
                    } else {
                        animator.cancel();
                    }
                    // From state 1 or 2 the swipe moves to state 3 and animates from its current
                    // value back to 0 over 500 ms.
                    swipeState.animationState = 3;
                    animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0F);
                    animator.setDuration(500);
                    animator.start();
                    return;
                }
            case 3:
                {
                    // Run the pending item animations: removals, then moves and changes, then additions
                    BaseRecyclerView recyclerView = (MyRecyclerView) target;
                    ItemAnimatorHolder holder = recyclerView.itemAnimator;
                    if (holder != null) {
                        ItemAnimator animator = (ItemAnimator) holder;
                        ArrayList removals = animator.pendingRemovals;
                        boolean removalsEmpty = removals.isEmpty();
                        ArrayList moves = animator.pendingMoves;
                        boolean movesEmpty = moves.isEmpty();
                        ArrayList changes = animator.pendingChanges;
                        boolean changesEmpty = changes.isEmpty();
                        ArrayList additions = animator.pendingAdditions;
                        boolean additionsEmpty = additions.isEmpty();
                        // When all four queues are empty nothing is scheduled, but
                        // postedAnimatorRunner is still cleared at the end.
                        if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                            int size = removals.size();
                            int index = 0;
                            long removeDuration;
                            while (true) {
                                // removeDuration is read on every pass, so it holds the animator's
                                // value after the loop even when there are no removals.
                                removeDuration = animator.removeDuration;
                                if (index >= size) {
                                    break;
                                }
                                Object item = removals.get(index);
                                index++;
                                ItemViewHolder viewHolder = (ItemViewHolder) item;
                                MyLinearLayout itemView = viewHolder.itemView;
                                ViewPropertyAnimator viewAnimator = itemView.animate();
                                // Each removal is recorded in removeAnimations and faded to alpha
                                // 0 over removeDuration, with a listener built on its holder,
                                // animator and view.
                                animator.removeAnimations.add(viewHolder);
                                viewAnimator.setDuration(removeDuration).alpha(0.0F)
                                        .setListener(new ItemAnimatorListener(animator, viewHolder, viewAnimator, itemView)).start();
                            }
                            removals.clear();
                            if (!movesEmpty) {
                                // Moves are copied into a batch kept in movesList, and the pending
                                // list is cleared so new moves queue separately. The batch waits
                                // removeDuration when removals are fading and starts at once
                                // otherwise.
                                ArrayList list = new ArrayList<>();
                                list.addAll(moves);
                                animator.movesList.add(list);
                                moves.clear();
                                ItemPostRunnable runnable = new ItemPostRunnable(animator, list, 0);
                                if (!removalsEmpty) {
                                    // A delayed batch is posted on its first item's view so that
                                    // it runs on an animation frame.
                                    View itemView = ((ItemChangeHolder) list.get(0)).holder.itemView;
                                    Field field = ReflectionCache.cachedField;
                                    itemView.postOnAnimationDelayed(runnable, removeDuration);
                                } else {
                                    runnable.run();
                                }
                            }
                            if (!changesEmpty) {
                                // Changes follow the same rule as moves, kept in changesList and
                                // run by ItemPostRunnable kind 1. Both wait only for removals, so
                                // moves and changes run side by side.
                                ArrayList list = new ArrayList<>();
                                list.addAll(changes);
                                animator.changesList.add(list);
                                changes.clear();
                                ItemPostRunnable runnable = new ItemPostRunnable(animator, list, 1);
                                if (!removalsEmpty) {
                                    View itemView = ((ItemChangeHolderB) list.get(0)).holder.itemView;
                                    Field field = ReflectionCache.cachedField;
                                    itemView.postOnAnimationDelayed(runnable, removeDuration);
                                } else {
                                    runnable.run();
                                }
                            }
                            if (!additionsEmpty) {
                                ArrayList list = new ArrayList<>();
                                list.addAll(additions);
                                animator.additionsList.add(list);
                                additions.clear();
                                ItemPostRunnable runnable = new ItemPostRunnable(animator, list, 2);
                                if (removalsEmpty && movesEmpty && changesEmpty) {
                                    runnable.run();
                                } else {
                                    // Additions wait for everything before them. For example,
                                    // removals of 120 ms, moves of 250 and changes of 300 give 120
                                    // + max(250, 300) = 420 ms. With no removals the delay is just
                                    // the longer of the move and change durations.
                                    long removeDelay = removalsEmpty ? 0L : removeDuration;
                                    long delay = Math.max(!movesEmpty ? animator.moveDuration : 0L,
                                            !changesEmpty ? animator.changeDuration : 0L) + removeDelay;
                                    View itemView = ((ItemViewHolder) list.get(0)).itemView;
                                    Field field = ReflectionCache.cachedField;
                                    itemView.postOnAnimationDelayed(runnable, delay);
                                }
                            }
                        }
                    }
                    // The flag is cleared whether or not anything was started, so the recycler
                    // view can post this runner again.
                    recyclerView.postedAnimatorRunner = false;
                    return;
                }
            case 4:
                {
                    ((StaggeredGridLayoutManager) target).checkForGaps();
                    return;
                }
            case 5:
                ((LayoutRequester) target).requestLayout();
                return;
            case 6:
                {
                    ViewPager pager = (ViewPager) target;
                    // Scroll state 0 is idle, and populate then lays out the pages around the
                    // current item once the scroll has ended.
                    pager.setScrollState(0);
                    pager.populate();
                    return;
                }
        }
    }
}
