package com.velnoza.read.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Swipe-to-delete row. It holds exactly two children: the first is the bottom view with the
 * delete button, kept at the right end; the second is the top content, which slides left by the
 * bottom view's width to reveal it.
 */
public class BGASwipeItemLayout extends FrameLayout {

    private View bottomView;
    private View topView;
    private BGASwipeItemLayoutDelegate delegate;
    private boolean swipeAble = true;
    private boolean isOpened = false;
    /**
     * True once the finger has moved sideways past the touch slop; from then on the row follows it
     * and no click is delivered.
     */
    private boolean isDragging = false;
    private float downX;
    private float downY;
    private float startTranslationX;
    private final int touchSlop;

    public BGASwipeItemLayout(Context context) {
        this(context, null);
    }

    public BGASwipeItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGASwipeItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bottomView = getChildAt(0);
        topView = getChildAt(1);
        // Hidden while closed, so a tap on the row's right end does not reach the delete button
        // under it.
        bottomView.setVisibility(INVISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The bottom view sits under the right end of the top view, whatever its gravity.
        int r = getWidth() - getPaddingRight();
        bottomView.layout(r - bottomView.getMeasuredWidth(), bottomView.getTop(), r, bottomView.getBottom());
    }

    public void setSwipeAble(boolean swipeAble) {
        this.swipeAble = swipeAble;
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeAble) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                break;
            default:
                break;
        }
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeAble) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && checkStartDrag(ev)) {
                    // The press started as a possible click; cancel it now that it is a swipe.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (isDragging) {
                    float x = startTranslationX + ev.getX() - downX;
                    topView.setTranslationX(Math.max(-bottomView.getWidth(), Math.min(0, x)));
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    // Released past half of the bottom view it opens, otherwise it closes.
                    if (topView.getTranslationX() < -bottomView.getWidth() / 2f) {
                        openWithAnim();
                    } else {
                        closeWithAnim();
                    }
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void touchDown(MotionEvent ev) {
        // A new touch takes the row from wherever a running open or close animation left it.
        topView.animate().cancel();
        downX = ev.getX();
        downY = ev.getY();
        startTranslationX = topView.getTranslationX();
        isDragging = false;
    }

    /**
     * Starts the drag when the move is mostly sideways and longer than the touch slop; the list
     * then stops scrolling for this gesture.
     */
    private boolean checkStartDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (!isDragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            isDragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            bottomView.setVisibility(VISIBLE);
            if (!isOpened && dx < 0 && delegate != null) {
                delegate.onBGASwipeItemLayoutStartOpen(this);
            }
        }
        return isDragging;
    }

    private void openWithAnim() {
        topView.animate().translationX(-bottomView.getWidth()).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!isOpened) {
                    isOpened = true;
                    if (delegate != null) {
                        delegate.onBGASwipeItemLayoutOpened(BGASwipeItemLayout.this);
                    }
                }
            }
        }).start();
    }

    public void closeWithAnim() {
        topView.animate().translationX(0).withEndAction(new Runnable() {
            @Override
            public void run() {
                bottomView.setVisibility(INVISIBLE);
                if (isOpened) {
                    isOpened = false;
                    if (delegate != null) {
                        delegate.onBGASwipeItemLayoutClosed(BGASwipeItemLayout.this);
                    }
                }
            }
        }).start();
    }

    public interface BGASwipeItemLayoutDelegate {
        /**
         * 变为打开状态
         */
        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        /**
         * 变为关闭状态
         */
        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        /**
         * 从关闭状态切换到正在打开状态
         */
        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }
}
