/*
 * Hosts a web view above a comment list, each laid out one full layout height tall, and scrolls
 * between them with its own scroll offset while each child scrolls internally.
 * onInterceptTouchEvent takes over a drag only at the seams: the web view is at its bottom, the
 * offset sits between the two, or the list shows its first row flush at the top. onTouchEvent then
 * drives the offset and releases into a fling or spring-back. computeScroll steps the animations
 * frame by frame. On API 9 and later an OverScroller does the work, otherwise a CompatScroller,
 * and every scroll path branches on which one exists. Each scroll change notifies the listener and
 * re-arms a delayed AutoScrollTask.
 */
package com.wellatro.health.ui.content;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.wellatro.health.HipuApplication;
import com.wellatro.health.ui.widgets.CommentListView;
import com.wellatro.health.ui.widgets.ScrollWebView;

import unnamed.AutoScrollTask;
import unnamed.CommentScrollListener;
import unnamed.CompatScroller;
import unnamed.ScrollListener;
import unnamed.ScrollSource;
import unnamed.ScrollToCommentTask;
import unnamed.ScrollToTopTask;

public class ScrollContentLayout extends LinearLayout {
	public static final String TAG = NewsContentLayout.class.getSimpleName();
	/** The scroller */
	private OverScroller scroller;
	/** The scroller */
	private CompatScroller compatScroller;
	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private int overflingDistance;
	private int overscrollDistance;
	/**
	 * Set in init to 20 px times the density factor, and read only through getDragOffset.
	 */
	private int dragOffset;
	/** The web view */
	public ScrollWebView webView = null;
	/** The list view contains all the comments */
	public CommentListView listView = null;
	/** The scroll listener for outer */
	private ScrollListener scrollListener;
	private CommentScrollListener commentScrollListener;
	/**
	 * Volatile, so reads and writes from other threads see the latest value. Within this class it
	 * is only ever cleared, in resetToWebView.
	 */
	public volatile boolean contentLocked = false;
	/** Whether the current move should be intercepted */
	private boolean interceptActive = false;
	/** Velocity tracker to figure out if it is a fling action */
	private VelocityTracker velocityTracker;
	/**
	 * Y of the active pointer at the last consumed event, in view coordinates. The next move
	 * measures its delta from here.
	 */
	private int lastTouchY;
	/** Make sure to set the view minimum height */
	private boolean minHeightApplied = false;
	/** It indicates if it is active to drag the view up or dragging down */
	private boolean dragging = false;
	/** Current active pointer id */
	private int activePointerId = -1;
	/**
	 * Both paddings are captured once, in init, so later padding changes are not seen by the range
	 * and fling math.
	 */
	private int topPadding;
	private int bottomPadding;

	public ScrollContentLayout(Context context) {
		super(context);
		init();
	}

	public ScrollContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@TargetApi(11)
	public ScrollContentLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Returns -1 until onScrollChanged has run once; after that it holds the wall-clock millis of
	 * the latest scroll change.
	 */
	public static long getLastScrollTime(ScrollContentLayout scl) {
		return scl.lastScrollTime;
	}

	private void handlePointerUp(MotionEvent ev) {
		// Extracts from the action bits the index of the pointer that went up.
		int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		final int pointerId = ev.getPointerId(pointerIndex);
		if (pointerId == activePointerId) {
			// Pick a new pointer to pick up the slack.
			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			lastTouchY = (int) ev.getY(newPointerIndex);
			activePointerId = ev.getPointerId(newPointerIndex);
			// Clearing the tracker stops samples from the lifted finger from skewing the next
			// fling velocity.
			if (velocityTracker != null) {
				velocityTracker.clear();
			}
		}
	}

	private boolean isWebViewAtBottom() {
		// Compares against this layout's height, which onLayout also gives the web view. Example:
		// range 3000, height 800, web scrollY 2200 gives 2200 <= 2200, so at bottom.
		return (webView.computeVerticalScrollRange() - getHeight() <= webView.getScrollY());
	}

	private boolean isPointInView(View v, int x, int y) {
		// Only y is shifted into content coordinates, because this layout scrolls vertically only.
		// x is compared as given.
		int contentY = getScrollY() + y;
		return contentY >= v.getTop() && contentY < v.getBottom() && x >= v.getLeft() && x < v.getRight();
	}

	// Threshold scaled by screen density
	private int pageScrollThreshold;

	public static int getPageScrollThreshold(ScrollContentLayout scl) {
		return scl.pageScrollThreshold;
	}

	private void init() {
		// scale stays 1 below density 1. Density 2 gives dragOffset 40 and pageScrollThreshold
		// 200, while 0.75 gives 20 and 100.
		float scale = 1;
		// Exactly one of scroller and compatScroller is created, and every later scroll path tests
		// scroller != null to choose between them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			scroller = new OverScroller(getContext());
		} else {
			compatScroller = new CompatScroller(getContext());
		}
		setFocusable(true);
		setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		setWillNotDraw(false);
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			overscrollDistance = configuration.getScaledOverscrollDistance();
			overflingDistance = configuration.getScaledOverflingDistance();
		} else {
			// Without platform values, both over-scroll limits are a fixed 10 px.
			overflingDistance = overscrollDistance = 10;
		}
		topPadding = getPaddingTop();
		bottomPadding = getPaddingBottom();
		float density = HipuApplication.getInstance().getDisplayMetrics().density;
		if (!(density < 1)) {
			scale = density;
		}
		dragOffset = (int) (scale * 20);
		pageScrollThreshold = (int) (scale * 100);
	}

	private AutoScrollTask autoScrollTask = new AutoScrollTask(this);
	private long lastScrollTime = -1L;

	private void scheduleAutoScroll(int delta) {
		// Removing the pending task first keeps at most one queued. Each scroll change pushes the
		// run back, so the task fires 200 ms after the last change, with the scrollY passed in as
		// its speed.
		lastScrollTime = System.currentTimeMillis();
		removeCallbacks(autoScrollTask);
		autoScrollTask.speed = delta;
		autoScrollTask.prepare();
		postDelayed(autoScrollTask, 200);
	}

	/**
	 * Check if we have reached the limitation of boundary
	 */
	private boolean checkScrollBoundary(boolean dragDown) {
		// Returns true when this layout should own the drag. With no children attached it never
		// does.
		if (webView != null && listView != null) {
			boolean atBottom = isWebViewAtBottom();
			int scrollY = getScrollY();
			// At offset 0 the web view fills the screen, so the layout takes over only when the
			// finger moves up (dragDown is delta < 0 in the caller) and the web view has no more
			// to scroll.
			if (scrollY == 0) {
				if (dragDown) {
					if (atBottom) {
						Log.v(TAG, "WebView Bottom");
						return true;
					}
				}
			} else if (scrollY < listView.getTop()) {
				Log.v(TAG, "Between");
				return true;
			} else {
				// The -1 sentinels survive when the list is empty, so the check below fails and
				// the list keeps the touch.
				int top = -1, firstVisiblePosition = -1;
				if (listView != null && listView.getCount() > 0) {
					View view = listView.getChildAt(0);
					if (view != null) {
						top = view.getTop();
					}
					firstVisiblePosition = listView.getFirstVisiblePosition();
				}
				// Past the seam, the layout takes over only on a downward finger move while the
				// first row sits exactly at the list top.
				if (!dragDown && top == 0 && firstVisiblePosition == 0) {
					Log.v(TAG, "listview up:" + listView.getScrollY());
					return true;
				}
			}
		}
		return false;
	}

	public static int getDragOffset(ScrollContentLayout scl) {
		return scl.dragOffset;
	}

	/**
	 * Unlike ensureVelocityTracker, this also discards samples from a previous gesture.
	 */
	private void resetVelocityTracker() {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		} else {
			velocityTracker.clear();
		}
	}

	private boolean isTouchInContent(int x, int y) {
		return webView != null && listView != null && (isPointInView(webView, x, y) || isPointInView(listView, x, y));
	}

	private void ensureVelocityTracker() {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
	}

	public static boolean isContentAtBottom(ScrollContentLayout scl) {
		return scl.isWebViewAtBottom();
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * Clear all the state of the dragging events
	 */
	private void resetDragState() {
		dragging = false;
		recycleVelocityTracker();
	}

	/**
	 * Trying to get the scrollable range which is the total content.
	 */
	private int getScrollRange() {
		int scrollRange = 0;
		if (webView != null && listView != null) {
			// The range is the children's total height minus the padded viewport. Example: 800 +
			// 800 - (800 - 0 - 0) = 800, and it is never negative.
			scrollRange = Math.max(0, webView.getHeight() + listView.getHeight() - (getHeight() - bottomPadding - topPadding));
		}
		return scrollRange;
	}

	@SuppressLint("NewApi")
	public void flingContent(int velocityY) {
		if (webView != null && listView != null) {
			int height = getHeight() - bottomPadding - topPadding;
			int bottom = webView.getHeight() + listView.getHeight();
			if (scroller != null) {
				scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, 0, Math.max(0, bottom - height), 0, height / 2);
			} else {
				compatScroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, 0, Math.max(0, bottom - height), 0, height / 2);
			}
			postInvalidateOnAnimation();
		}
	}

	private long lastFlingTime;

	@SuppressLint("NewApi")
	public final void smoothScrollBy(int dx, int dy) {
		if (getChildCount() == 0) {
			// Nothing to do.
			return;
		}
		// Calls closer than 250 ms apart jump with scrollBy instead of animating. lastFlingTime is
		// updated either way, so a rapid series keeps jumping.
		long duration = AnimationUtils.currentAnimationTimeMillis() - lastFlingTime;
		if (duration > 250) {
			final int height = getHeight() - bottomPadding - topPadding;
			// maxY assumes two children each one layout height tall. Example: height 800, no
			// padding, maxY 800; scrollY 300 with dy 700 clamps dy to 500. dx is not used by the
			// animation.
			final int bottom = getHeight() * 2;
			final int maxY = Math.max(0, bottom - height);
			final int scrollY = getScrollY();
			dy = Math.max(0, Math.min(scrollY + dy, maxY)) - scrollY;
			if (scroller != null) {
				scroller.startScroll(getScrollX(), scrollY, 0, dy, 500);
			} else {
				compatScroller.startScroll(getScrollX(), scrollY, 0, dy, 500);
			}
			postInvalidateOnAnimation();
		} else {
			// Only the OverScroller is aborted here. A running CompatScroller animation keeps
			// going alongside the jump, which is not clamped.
			if (scroller != null) {
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
			}
			scrollBy(dx, dy);
		}
		lastFlingTime = AnimationUtils.currentAnimationTimeMillis();
	}

	/** Current scroll source */
	private ScrollSource zone, preZone;

	public void setZone(ScrollSource newZone) {
		// newZone must not be null. The comment listener hears only about leaving WebView for
		// CrossZone or ListView.
		if (!newZone.equals(this.zone)) {
			// preZone, also set by enterCrossZone, keeps the zone being left. scrollListener hears
			// every change, with the new zone.
			preZone = zone;
			this.zone = newZone;
			if (scrollListener != null) {
				scrollListener.onZoneChanged(zone);
			}
			if (((zone == ScrollSource.CrossZone && preZone == ScrollSource.WebView) || (zone == ScrollSource.ListView && preZone == ScrollSource.WebView))
					&& commentScrollListener != null) {
				commentScrollListener.onZoneChanged();
			}
		}
	}

	public void scrollToComments(boolean fromCommentButton) {
		int height = getHeight();
		// onLayout places the list at exactly one layout height, so this animates to the list's
		// top.
		scrollContentTo(0, height);
		if (fromCommentButton) {
			listView.setToComment();
		}
		// 550 ms lets the 500 ms smooth scroll finish before the follow-up task runs.
		this.postDelayed(new ScrollToCommentTask(this, height), 550);
	}

	public final void scrollContentTo(int x, int y) {
		// Turns an absolute target into the relative deltas that smoothScrollBy takes.
		smoothScrollBy(x - getScrollX(), y - getScrollY());
	}

	@SuppressLint("NewApi")
	@Override
	public void computeScroll() {
		if (scroller != null) {
			if (scroller.computeScrollOffset()) {
				final int oldX = getScrollX();
				final int oldY = getScrollY();
				final int x = scroller.getCurrX();
				final int y = scroller.getCurrY();
				if (oldX != x || oldY != y) {
					final int range = getScrollRange();
					// overScrollBy applies the move through onOverScrolled, clamped to the range
					// plus overflingDistance; its scrollTo calls onScrollChanged.
					overScrollBy(x - oldX, y - oldY, oldX, oldY, 0, range, 0, overflingDistance, false);
				}
				// Re-posting while the scroller reports progress keeps computeScroll being called
				// every frame until the animation ends.
				postInvalidateOnAnimation();
			}
		} else {
			if (compatScroller.computeScrollOffset()) {
				final int oldX = getScrollX();
				final int oldY = getScrollY();
				final int x = compatScroller.getCurrX();
				final int y = compatScroller.getCurrY();
				if (oldX != x || oldY != y) {
					// The compat path moves with scrollBy, without range clamping or spring-back.
					scrollBy(x - oldX, y - oldY);
				}
				postInvalidateOnAnimation();
			}
		}
	}

	@Override
	protected int computeVerticalScrollOffset() {
		// Hides negative offsets produced by over-scrolling above the top from the scrollbar.
		return Math.max(0, super.computeVerticalScrollOffset());
	}

	@Override
	public int computeVerticalScrollRange() {
		final int count = getChildCount();
		final int contentHeight = getHeight() - bottomPadding - topPadding;
		if (count == 0) {
			return contentHeight;
		}
		// The range is the list's bottom, widened by any over-scroll. Example: bottom 1600,
		// content 800, overscrollBottom 800; scrollY 900 gives 1700, and scrollY -50 gives 1650.
		int scrollRange = listView.getBottom();
		final int scrollY = getScrollY();
		final int overscrollBottom = Math.max(0, scrollRange - contentHeight);
		if (scrollY < 0) {
			scrollRange -= scrollY;
		} else if (scrollY > overscrollBottom) {
			scrollRange += scrollY - overscrollBottom;
		}
		return scrollRange;
	}

	public void enterCrossZone() {
		// Unlike setZone, scrollListener is not told, and the comment listener fires on any entry
		// into CrossZone whatever the previous zone.
		if (zone != ScrollSource.CrossZone) {
			preZone = zone;
			zone = ScrollSource.CrossZone;
			if (commentScrollListener != null) {
				commentScrollListener.onZoneChanged();
			}
		}
	}

	public void resetToWebView() {
		// Sets the zone directly, so neither listener is notified. The move is an instant jump,
		// not an animation.
		zone = ScrollSource.WebView;
		contentLocked = false;
		if (listView.getChildCount() > 0) {
			listView.setSelection(0);
		}
		scrollTo(0, 0);
	}

	public void scrollToTop() {
		scrollContentTo(0, 0);
		listView.setSelection(0);
		// Same 550 ms follow-up as scrollToComments, timed after the 500 ms animation.
		this.postDelayed(new ScrollToTopTask(this), 550);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		// Once a drag is owned, every later move is taken without checking the boundary again.
		if (action == MotionEvent.ACTION_MOVE && dragging) {
			return true;
		}
		interceptActive = false;
		int x, y, pointerIndex;
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			y = (int) ev.getY();
			x = (int) ev.getX();
			// Touches outside both children are never intercepted.
			if (!isTouchInContent(x, y)) {
				dragging = false;
				recycleVelocityTracker();
				break;
			}
			lastTouchY = y;
			activePointerId = ev.getPointerId(0);
			resetVelocityTracker();
			velocityTracker.addMovement(ev);
			// A down during a running animation marks dragging, but this call still returns false.
			// The next move then returns true through the early check above.
			if (scroller != null) {
				dragging = !scroller.isFinished();
			} else {
				dragging = !compatScroller.isFinished();
			}
			break;
		}
		case MotionEvent.ACTION_MOVE:
			if (activePointerId != -1) {
				pointerIndex = ev.findPointerIndex(activePointerId);
				if (pointerIndex == -1) {
					Log.v(TAG, "Invalid pointerId=" + activePointerId + " in onInterceptTouchEvent");
					break;
				}
				y = (int) ev.getY(pointerIndex);
				int delta = y - lastTouchY;
				final boolean toBottom = delta < 0;
				// Deltas within the touch slop change nothing, so taps and small jitters reach the
				// children.
				if (Math.abs(delta) > touchSlop) {
					interceptActive = checkScrollBoundary(toBottom);
					if (interceptActive) {
						dragging = true;
						lastTouchY = y;
						ensureVelocityTracker();
						velocityTracker.addMovement(ev);
						final ViewParent parent = getParent();
						if (parent != null) {
							parent.requestDisallowInterceptTouchEvent(true);
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			dragging = false;
			activePointerId = -1;
			recycleVelocityTracker();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			handlePointerUp(ev);
			break;
		}
		// True only on the move where the slop is crossed and the boundary check passes, because
		// interceptActive is reset at the top of every call.
		return dragging && interceptActive;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Each child ignores its measured height and padding and is stacked one layout height
		// tall. Example, height 800: web view 0 to 800, list 800 to 1600.
		final int count = getChildCount();
		final int height = b - t;
		t = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.layout(0, t, r - l, t + height);
			t += height;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(w, h);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			child.measure(widthMeasureSpec, heightMeasureSpec);
			// The flag is set after the first child and never reset, so only that child, on the
			// first measure, gets the minimum height h.
			if (!minHeightApplied) {
				child.setMinimumHeight(h);
				minHeightApplied = true;
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		// Only the OverScroller path applies the move. During a fling that hits the range edge,
		// springBack pulls the offset back inside 0 to getScrollRange.
		if (scroller != null) {
			if (!scroller.isFinished()) {
				super.scrollTo(scrollX, scrollY);
				if (clampedY) {
					scroller.springBack(scrollX, scrollY, 0, 0, 0, getScrollRange());
				}
			} else {
				super.scrollTo(scrollX, scrollY);
			}
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// Every change, including those from animations and scrollTo, notifies the listener
			// and re-arms the auto-scroll task with the current offset.
			scrollListener.onScrolled(t);
		}
		scheduleAutoScroll(getScrollY());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The tracker must exist before addMovement, since intercept or a child's disallow request
		// may have recycled it.
		ensureVelocityTracker();
		boolean dragged = false;
		velocityTracker.addMovement(event);
		int y, pointerIndex, delta = 0;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (getChildCount() == 0) {
				// Nothing to do.
				return dragged;
			}
			if (scroller != null) {
				// Touching during a fling catches it: the drag is owned at once and the animation
				// is stopped below.
				dragging = !scroller.isFinished();
				if (dragging) {
					final ViewParent parent = getParent();
					if (parent != null) {
						parent.requestDisallowInterceptTouchEvent(true);
					}
				}
			} else {
				dragging = !compatScroller.isFinished();
				if (dragging) {
					final ViewParent parent = getParent();
					if (parent != null) {
						parent.requestDisallowInterceptTouchEvent(true);
					}
				}
			}
			if (scroller != null) {
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
			} else {
				if (!compatScroller.isFinished()) {
					compatScroller.abortAnimation();
				}
			}
			lastTouchY = (int) event.getY();
			activePointerId = event.getPointerId(0);
			break;
		case MotionEvent.ACTION_MOVE:
			pointerIndex = event.findPointerIndex(activePointerId);
			if (pointerIndex == -1) {
				Log.v(TAG, "Invalid pointerId=" + activePointerId + " in onTouchEvent");
				break;
			}
			y = (int) event.getY(pointerIndex);
			// Positive delta means the finger moved up, which increases scrollY.
			delta = lastTouchY - y;
			if (!dragging && Math.abs(delta) > touchSlop) {
				final ViewParent parent = getParent();
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(true);
				}
				dragging = true;
				// The slop is subtracted so the content does not jump by the slop distance.
				// Example: slop 16, delta 30 moves 14.
				if (delta > 0) {
					delta -= touchSlop;
				} else {
					delta += touchSlop;
				}
			}
			if (dragging) {
				lastTouchY = y;

				if (scroller != null) {
					int range = getScrollRange();
					// overScrollBy returns true when clamped at an edge. Clearing the tracker then
					// keeps a release at the edge from flinging.
					if (overScrollBy(0, delta, 0, getScrollY(), 0, range, 0, overscrollDistance, true)) {
						velocityTracker.clear();
					}
				} else {
					scrollBy(0, delta);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (dragging && getChildCount() > 0) {
				if (scroller != null) {
					if (scroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, getScrollRange())) {
						postInvalidateOnAnimation();
					}
				} else {
					if (compatScroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, getScrollRange())) {
						postInvalidateOnAnimation();
					}
				}
				activePointerId = -1;
				resetDragState();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				break;
			}
			final VelocityTracker velocityTracker = this.velocityTracker;
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			// Velocity comes from the active pointer, in pixels per second, capped at
			// maxFlingVelocity.
			int initialVelocity = (int) velocityTracker.getYVelocity(activePointerId);
			if (webView != null && listView != null) {
				if (Math.abs(initialVelocity) > minFlingVelocity) {
					// Negated because an upward finger yields negative velocity while scrollY must
					// increase.
					flingContent(-initialVelocity);
				} else {
					if (scroller != null) {
						if (scroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, getScrollRange())) {
							postInvalidateOnAnimation();
						}
					} else {
						if (compatScroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, getScrollRange())) {
							postInvalidateOnAnimation();
						}
					}
				}
			}
			activePointerId = -1;
			resetDragState();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			handlePointerUp(event);
			// handlePointerUp may have switched the active pointer, so y is re-read from whichever
			// pointer is now active.
			lastTouchY = (int) event.getY(event.findPointerIndex(activePointerId));
			break;
		case MotionEvent.ACTION_POINTER_DOWN: {
			// A newly pressed finger becomes the active pointer and the reference point for
			// deltas.
			pointerIndex = event.getActionIndex();
			lastTouchY = (int) event.getY(pointerIndex);
			activePointerId = event.getPointerId(pointerIndex);
			break;
		}
		}
		if (scrollListener != null) {
			// With a listener set, every event this layout handles marks the CrossZone.
			setZone(ScrollSource.CrossZone);
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				scrollListener.onTouchDown();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				scrollListener.onTouchUp();
				break;
			}
		}
		// Returning true keeps the rest of the gesture coming here, except for a down with no
		// children.
		return true;
	}

	@Override
	public void postInvalidateOnAnimation() {
		// Below API 16 a plain postInvalidate schedules the next frame.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			super.postInvalidateOnAnimation();
		} else {
			postInvalidate();
		}
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		// When a child claims the gesture, the velocity samples collected here are dropped.
		if (disallowIntercept) {
			recycleVelocityTracker();
		}
		super.requestDisallowInterceptTouchEvent(disallowIntercept);
	}

	public void setOnCommentScrollToListener(CommentScrollListener lis) {
		commentScrollListener = lis;
	}

	public void setScrollListener(ScrollListener scrollListener) {
		// Only children already attached receive the listener, so setWebAndListView must be called
		// before this.
		this.scrollListener = scrollListener;
		if (listView != null) {
			listView.setScrollListener(scrollListener);
		}
		if (webView != null) {
			webView.setScrollListener(scrollListener);
		}
	}

	public void setWebAndListView(ScrollWebView webView, CommentListView listView) {
		this.webView = webView;
		this.listView = listView;
		if (this.webView != null) {
			// Gives each child a back-reference to this layout.
			this.webView.setScrollContentLayout(this);
		}
		if (this.listView != null) {
			this.listView.setScrollContentLayout(this);
		}
	}

	public void switchContent() {
		// Within 10 px of the list top, or past it, the switch goes to the top. Example, height
		// 800: scrollY 795 goes to the top, while 780 goes to the comments.
		if (getScrollY() < getHeight() - 10) {
			scrollToComments(true);
		} else {
			scrollToTop();
		}
	}
}
