/*
 * Lets the user reorder list rows by dragging them. A touch that starts on a row's handle view (or
 * any touch while drag mode is already set) captures that row as a bitmap, which is drawn floating
 * over the list and follows the finger. As the floating row's center crosses other rows, the list
 * asks the DragNDropAdapter to swap items. Near the top or bottom edge the list scrolls by itself,
 * and when that scrolling comes to rest the swap check runs again. Any action other than down or
 * move hands the start and end positions to the adapter and clears the drag state.
 */
package com.fennenex.palcomp3.frontend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import unnamed.DragNDropAdapter;

public class DragNDropListView extends ListView {

	/**
	 * Direction of the current swap animation: true when the dragged item moved to a smaller
	 * position.
	 */
	private boolean swapUp = false;
	/**
	 * True while the displaced row's snapshot is being animated.
	 */
	private boolean swapping = false;
	/**
	 * Pixels auto-scrolled since the current swap animation began: scrolling down adds, scrolling
	 * up subtracts. handleSwap subtracts it so the animated row stays aligned while the list
	 * moves.
	 */
	private int scrollOffset;
	public boolean mDragMode;
	
	public int mStartPosition = ListView.INVALID_POSITION;
	/**
	 * Position the dragged item holds after the swaps so far, while mStartPosition keeps the
	 * position where the drag began.
	 */
	public int mSwapStartPosition = ListView.INVALID_POSITION;
	/**
	 * Distance from the row's top to the touch point, so the floating row keeps the same grip
	 * point under the finger.
	 */
	public int mDragPointOffset;
	/**
	 * Id of the handle view inside each row; 0 means isDrag never starts a drag on its own.
	 */
	public int mDragHandler = 0;

	private int mX, mY;
	
	/**
	 * Snapshot of the dragged row and its current bounds in list coordinates; null when no drag is
	 * in progress.
	 */
	private Pair<BitmapDrawable, Rect> mHoverDrawable;
	/**
	 * Snapshot of the row being displaced, animated toward its new slot; null when no swap is
	 * animating.
	 */
	private Pair<BitmapDrawable, Rect> mSwapDrawable;
	private int mSmoothScrollAmountAtEdge;
	private final int SMOOTH_SCROLL_AMOUNT_AT_EDGE = 20;
	private int mDragHeight;
	private boolean mIsMobileScrolling = false;

	private boolean isDraggingEnabled = true;
	
	/**
	 * Draws the view over a white-filled bitmap of its size, so transparent parts of the row are
	 * not see-through. The drawable and the returned Rect both start at the view's current place
	 * in the list.
	 */
	private Pair<BitmapDrawable, Rect> getDrawerFromItem(View view) {
		int w = view.getWidth();
		int h = view.getHeight();
		int top = view.getTop();
		int left = view.getLeft();
		
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		Paint rectPaint = new Paint();
		rectPaint.setColor(Color.WHITE);
		c.drawRect(0, 0, w, h, rectPaint);
		view.draw(c);
		
		Rect rect = new Rect(left, top, left + w, top + h);
		
		BitmapDrawable d = new BitmapDrawable(getResources(), b);
		d.setBounds(rect);
		
		return new Pair<BitmapDrawable, Rect>(d, rect);
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		// The snapshots are drawn after the children so they float above the rows, with the
		// dragged row last so it stays on top of the swap row.
		super.dispatchDraw(canvas);
		if (mSwapDrawable != null)
			mSwapDrawable.first.draw(canvas);
		if (mHoverDrawable != null)
			mHoverDrawable.first.draw(canvas);
	}
	

	/**
	 * Only attached children are scanned, so an item scrolled off screen gives null; child i sits
	 * at first visible position + i.
	 */
	public View getViewForID(long itemId) {
		int firstVisiblePosition = getFirstVisiblePosition();
		ListAdapter adapter = getAdapter();
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			int position = firstVisiblePosition + i;
			long id = adapter.getItemId(position);
			if (id == itemId)
				return v;
		}
		return null;
	}

	/**
	 * Auto-scrolling ends some time after the touch event that started it. When the list comes to
	 * rest mid-drag, one more scroll and swap pass runs, so the list keeps moving and swapping
	 * while the finger is held still.
	 */
	private OnScrollListener mScrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView absListView, int scrollState) {
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				if (mIsMobileScrolling && mHoverDrawable != null) {
					handleMobileCellScroll();
					handleSwap();
				}
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {}
	};
	
	public DragNDropListView(Context context) {
		super(context);
		init(context);
	}

	public DragNDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DragNDropListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void init(Context context) {
		setOnScrollListener(mScrollListener);
		// For example, density 2 gives 20 / 2 = 10 pixels as the largest step per scroll.
		mSmoothScrollAmountAtEdge = (int)(SMOOTH_SCROLL_AMOUNT_AT_EDGE / context.getResources().getDisplayMetrics().density);
	}
	
	/**
	 * When a drag is not already running, this hit-tests the touch against the handle view of the
	 * row under it. It turns the handle's row-relative edges into list coordinates by adding the
	 * row's top and left, and the edges count as inside.
	 */
	public boolean isDrag(MotionEvent event) {
		if(mDragMode)
			return true;

		if(mDragHandler == 0)
			return false;

		int isDrag = (int) event.getX();
		int moveDrag = (int) event.getY();

		//Get the handler
		int index = pointToPosition(isDrag, moveDrag);

		if(index == INVALID_POSITION)
			return false;

		View targetView = getChildAt(index-getFirstVisiblePosition());

		View targetButton = targetView.findViewById(mDragHandler);

		if(targetButton == null) {
			return false;
		}

		int top = targetView.getTop() + targetButton.getTop();
		int bottom = top + targetButton.getHeight();
		int left = targetView.getLeft() + targetButton.getLeft();
		int right =  left + targetButton.getWidth();

		return !(left > isDrag || isDrag > right || top > moveDrag || moveDrag > bottom);
	}
	
	public boolean isDragging() {
		return mDragMode;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		
		// Only the down event decides whether this gesture is a drag; later events follow the
		// flag.
		if (action == MotionEvent.ACTION_DOWN) {
			if(isDraggingEnabled && isDrag(ev))
				mDragMode = true;
		}
		
		if (!mDragMode) {
			return super.onTouchEvent(ev);
		}
		
		if (!isDraggingEnabled) {
			return super.onTouchEvent(ev);
		}
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mStartPosition = pointToPosition(x, y);
			mSwapStartPosition = mStartPosition;

			if (mStartPosition != INVALID_POSITION) {
				View v = getChildAt(mStartPosition - getFirstVisiblePosition());
				if (v != null) {
					// For example, a touch at y=130 on a row whose top is 100 gives 30, so the
					// floating row's top stays at y-30.
					mDragPointOffset = y - v.getTop();
					mDragHeight =  v.getHeight();

					startDrag(v);
				}
			}
			break;
		default:
			// Any action other than down or move ends the drag
			mDragMode = false;
			// An end point past the last non-footer item counts as invalid, and stopDrag then
			// falls back to getLastVisiblePosition() - 1. Note that stopDrag's first argument is a
			// child index, not an adapter position.
			if (mStartPosition != INVALID_POSITION) {
				int endPosition = pointToPosition(x, y);
				if (endPosition > getCount() - getFooterViewsCount() - 1)
					endPosition = INVALID_POSITION;
				stopDrag(mStartPosition - getFirstVisiblePosition(), endPosition);				
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// The finger position is kept for handleSwap, which the scroll listener also calls
			// later.
			mY = y;
			mX = x;
			handleMobileCellScroll();
			handleSwap();
			break;
		}
		
		return true;
	}
	
	private void handleSwap() {
		if (mHoverDrawable == null)
			return;
		
		// Center of the floating row: for y=200, offset 30 and height 80 this is 170 + 40 = 210,
		// and the row under that point is the swap target.
		int mobileCenterY = (mY - mDragPointOffset) + (mDragHeight / 2);
		int itemToSwapWithPosition = pointToPosition(mX, mobileCenterY);
		ListAdapter ad = getAdapter();
		// Unwraps a WrapperListAdapter placed around the list's adapter to reach the
		// DragNDropAdapter itself.
		DragNDropAdapter adapter = ad instanceof WrapperListAdapter ?
				(DragNDropAdapter) ((WrapperListAdapter)ad).getWrappedAdapter() : (DragNDropAdapter)ad;
		// The floating row moves only vertically; its left edge stays fixed.
		mHoverDrawable.second.offsetTo(mHoverDrawable.second.left, mY - mDragPointOffset);
		mHoverDrawable.first.setBounds(mHoverDrawable.second);
		
		if ((mSwapStartPosition != itemToSwapWithPosition)
				&& (itemToSwapWithPosition != ListView.INVALID_POSITION)
				&& (mSwapStartPosition != ListView.INVALID_POSITION)) {
			
			adapter.swapItems(mSwapStartPosition, itemToSwapWithPosition, !swapping);

			// A swap with no animation running, or in the same direction as the running one,
			// snapshots the target row and restarts the animation. A swap back the other way while
			// animating drops the animation instead.
			if (!swapping || (this.swapUp != (mSwapStartPosition < itemToSwapWithPosition))) {
				swapUp = (mSwapStartPosition > itemToSwapWithPosition);
				View targetView = getViewForID(getItemIdAtPosition(itemToSwapWithPosition));
				mSwapDrawable = getDrawerFromItem(targetView);
				swapping = true;
				scrollOffset = 0;
			} else {
				swapping = false;
				mSwapDrawable = null;
			}

			mSwapStartPosition = itemToSwapWithPosition;
		}
		
		if (mSwapDrawable != null) {
			Rect dragBounds = new Rect(mSwapDrawable.second);
			// percentDone is 1 with the center at the swap rect's top and falls by 1 per half row
			// height. With height 80, a distance of 40 gives 0 and a distance of 80 gives -1.
			int dragDistance = (mobileCenterY + scrollOffset) - dragBounds.top;
			float percentDone = 1 - ((float)dragDistance / (mDragHeight / 2));
			
			// For example, height 80 and percentDone 0.5 give a delta of 40; moving down,
			// newOffset = -80 + 40 = -40, before the scroll correction.
			int newOffset = swapUp ? mDragHeight : -mDragHeight;
			int delta = Math.round(mDragHeight * percentDone);
			newOffset += delta;
			newOffset += -scrollOffset;
			
			dragBounds.offsetTo(dragBounds.left, dragBounds.top + newOffset);
			mSwapDrawable.first.setBounds(dragBounds);
			// The animation ends once percentDone crosses zero in the swap's direction. The
			// adapter is then told the swap is finished and the rows are rebuilt.
			if ((!swapUp && percentDone < 0) || (swapUp &&percentDone > 0)) {
				swapping = false;
				mSwapDrawable = null;
				adapter.onSwapFinished();
				invalidateViews();
			}
		}
		this.invalidate();
	}
	
	/**
	 * The scroll zone reaches twice the dragged row's height from each edge, and speed grows
	 * linearly the deeper the row is in the zone. With height 50 the zone is 100, and a top of 25
	 * at amount 10 scrolls up by round(10 × 0.75) = 8. Scrolling up needs offset > 0, and
	 * scrolling down needs more content below.
	 */
	public boolean handleMobileCellScroll(Rect dragCellBounds) {
		
		boolean mobileScrollDown;
		boolean mobileScrollUp;
		
		int offset = computeVerticalScrollOffset();
		int height = getHeight();
		int extent = computeVerticalScrollExtent();
		int range = computeVerticalScrollRange();
		int hoverViewTop = dragCellBounds.top;
		int hoverViewHeight = dragCellBounds.height();
		
		int neededDragCellBoundsHeight = dragCellBounds.height() * 2;
		boolean scrolled = false;
		
		mobileScrollUp = false;
		if (hoverViewTop <= neededDragCellBoundsHeight && offset > 0) {
			int change = Math.round(
					mSmoothScrollAmountAtEdge * (1 - ((float)hoverViewTop/(float)neededDragCellBoundsHeight)));
			smoothScrollBy(-change, 0);
			scrollOffset -= change;
			mobileScrollUp = true;
		}
		
		mobileScrollDown = false;
		if (hoverViewTop + hoverViewHeight >= height - neededDragCellBoundsHeight
				&& offset + extent < range) {
			int change = Math.round(mSmoothScrollAmountAtEdge * ((((float)hoverViewTop + hoverViewHeight) - (float)(height - neededDragCellBoundsHeight)) / (float)neededDragCellBoundsHeight));
			smoothScrollBy(change, 0);
			scrollOffset += change;
			mobileScrollDown = true;
		}
		
		scrolled = mobileScrollUp || mobileScrollDown;

		return scrolled;
	}	
	
	/**
	 * The result is stored so the scroll listener knows whether to run another pass when scrolling
	 * stops.
	 */
	private boolean handleMobileCellScroll() {	
		mIsMobileScrolling = handleMobileCellScroll(mHoverDrawable.second);
		return mIsMobileScrolling;
	}

	/**
	 * The adapter's onStartDrag runs before the row is captured as a bitmap.
	 */
	private void startDrag(View v) {
		long itemid = getItemIdAtPosition(mStartPosition);

		ListAdapter ad = getAdapter();
		DragNDropAdapter adapter = ad instanceof WrapperListAdapter ?
				(DragNDropAdapter) ((WrapperListAdapter)ad).getWrappedAdapter() : (DragNDropAdapter)ad;
				adapter.onStartDrag(this, v, mStartPosition, itemid);
				mHoverDrawable = getDrawerFromItem(v);

				invalidateViews();
	}
	
	/**
	 * The drawables and swap flag are cleared before onStopDrag, which gets the original start
	 * position and the resolved end position.
	 */
	private void stopDrag(int initialPosition, int finalPosition) {
		if (mHoverDrawable == null)
			return;

		View v = getChildAt(initialPosition);
		ListAdapter ad = getAdapter();
		DragNDropAdapter adapter = ad instanceof WrapperListAdapter ? 
				(DragNDropAdapter) ((WrapperListAdapter)ad).getWrappedAdapter() : (DragNDropAdapter)ad;

				if(finalPosition == INVALID_POSITION)
					finalPosition = this.getLastVisiblePosition() - 1;
				
				mHoverDrawable = null;
				mSwapDrawable = null;
				swapping = false;
				long itemid = getItemIdAtPosition(mStartPosition);
				adapter.onStopDrag(this, v, mStartPosition, finalPosition, itemid);

				mStartPosition = ListView.INVALID_POSITION;
				mSwapStartPosition = ListView.INVALID_POSITION;

				invalidateViews();
	}	
	
	/**
	 * The handle id is read from the adapter before it is installed.
	 */
	public void setDragNDropAdapter(DragNDropAdapter adapter){
		mDragHandler = adapter.getDragHandler();
		setAdapter(adapter);
	}

	/**
	 * Set to true to enable dragging; if disabled, touches are handled
	 * by the list as usual.
	 **/
	public void setDraggingEnabled(boolean enabled) {
		this.isDraggingEnabled = enabled;
	}
}
