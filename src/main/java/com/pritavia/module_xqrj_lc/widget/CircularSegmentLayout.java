/*
 * Arranges eleven ImageView children evenly around a circle and lets the user spin the ring by
 * dragging or flinging it. The constructor builds the children once, each with a fixed center
 * angle. layoutChildren places each child at that angle plus the shared rotationAngle, and every
 * drag step or fling animation frame changes rotationAngle and calls requestLayout to move them.
 * Touches pass through onInterceptTouchEvent into onTouchEvent, so a press turns into rotation
 * only after it moves past the touch slop; otherwise the image's own click listener handles it.
 * Touch angles are measured around the center stored by the latest layout, so the touch math
 * depends on a layout having already run.
 */
package com.pritavia.module_xqrj_lc.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.pritavia.module_xqrj_lc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义环形分段布局控件，支持滑动旋转和点击事件
 */
public class CircularSegmentLayout extends ViewGroup {

    // 分段数量
    private static final int SEGMENT_COUNT = 11;

    // 最大滑动速度配置
    private static final int MAX_FLING_VELOCITY = 8000;
    // 动画持续时间
    private static final int ANIMATION_DURATION = 800;

    // 分段ImageView列表
    private List<ImageView> segmentViews = new ArrayList<>();
    // 每个段的中心角度
    private float[] segmentAngles = new float[SEGMENT_COUNT];

    // 环形中心点和半径
    private float centerX = 0;
    /**
     * centerX, centerY and radius are set only in layoutChildren and stay 0 until the view has a
     * nonzero size.
     */
    private float centerY = 0;
    private float radius = 0;
    /**
     * With the default 0.5, images sit on a circle at 0.75 of the outer radius, because
     * layoutChildren adds 0.25 to this ratio.
     */
    private float innerRadiusRatio = 0.5f;  // 内半径占外半径的比例
    private float imageViewSizeRatio = 0.15f;  // ImageView尺寸占比

    // 背景画笔
    private Paint backgroundPaint;

    // 旋转控制变量
    private float rotationAngle = 0;
    /**
     * Holds the end angle of the latest fling.
     */
    private float targetRotationAngle = 0;
    private float lastTouchAngle = 0;
    private float lastTouchX, lastTouchY;

    // 触摸检测参数
    private int touchSlop;
    private int minimumVelocity;
    private int maximumVelocity;
    /**
     * Tracks which finger drives the rotation, so that multi-touch MOVE events read the right
     * pointer's coordinates.
     */
    private int activePointerId = INVALID_POINTER;
    private static final int INVALID_POINTER = -1;
    private boolean isBeingDragged = false;

    // 速度追踪器
    private VelocityTracker velocityTracker;

    // 动画
    private ValueAnimator flingAnimator;
    private DecelerateInterpolator decelerateInterpolator;

    // 点击监听器
    private OnSegmentClickListener onSegmentClickListener;

    /**
     * 段点击事件的回调接口
     */
    public interface OnSegmentClickListener {
        void onSegmentClick(int position, ImageView imageView);
    }

    public CircularSegmentLayout(Context context) {
        this(context, null);
    }

    public CircularSegmentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularSegmentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化方法
     */
    private void init(Context context, AttributeSet attrs) {
        // 解析自定义属性
        if (attrs != null) {
            // The TypedArray must be recycled after reading; both ratios keep their defaults when
            // an attribute is absent.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularSegmentLayout);
            innerRadiusRatio = a.getFloat(R.styleable.CircularSegmentLayout_innerRadiusRatio, 0.5f);
            imageViewSizeRatio = a.getFloat(R.styleable.CircularSegmentLayout_imageViewSizeRatio, 0.15f);
            a.recycle();
        }

        // ViewGroups skip onDraw by default, and this flag turns it back on.
        setWillNotDraw(false);

        // 初始化触摸参数
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();

        decelerateInterpolator = new DecelerateInterpolator();

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(2f);
        backgroundPaint.setColor(0x33000000);

        // The offset of half a segment puts segment 0's center at about 16.36 degrees, just
        // clockwise of the 3 o'clock direction, since screen y points down.
        float degreesPerSegment = 360f / SEGMENT_COUNT;  // 每个段占的度数（约32.727度）
        for (int i = 0; i < SEGMENT_COUNT; i++) {
            // 计算每个段的中心角度位置
            segmentAngles[i] = i * degreesPerSegment + degreesPerSegment / 2;  // 段的中心位置
        }

        // 初始化每个分段的ImageView
        for (int i = 0; i < SEGMENT_COUNT; i++) {
            final int segmentIndex = i;
            ImageView imageView = new ImageView(context);
            imageView.setTag(i);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The lambda reads the listener at click time, so a listener set after construction
            // still receives clicks; segmentIndex equals the view's tag.
            imageView.setOnClickListener(v -> {
                if (onSegmentClickListener != null) {
                    onSegmentClickListener.onSegmentClick(segmentIndex, imageView);
                }
            });
            segmentViews.add(imageView);
            addView(imageView);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The bounds passed in are ignored; layoutChildren reads getWidth and getHeight instead.
        layoutChildren();
    }

    /**
     * 布局所有子View
     */
    private void layoutChildren() {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        centerX = getWidth() / 2f;
        centerY = getHeight() / 2f;
        radius = Math.min(getWidth(), getHeight()) / 2f;

        // Example: a 400x600 view gives radius 200, imageRadius 200*(0.5+0.25)=150 and imageSize
        // (int)(200*0.15)=30.
        float imageRadius = radius * (innerRadiusRatio + 0.25f);
        int imageSize = (int) (radius * imageViewSizeRatio);

        for (int i = 0; i < SEGMENT_COUNT; i++) {
            ImageView imageView = segmentViews.get(i);
            // rotationAngle is never wrapped into 0..360 and can grow without limit; cos and sin
            // accept any value.
            float angle = segmentAngles[i] + rotationAngle;
            float radian = (float) Math.toRadians(angle);
            float x = centerX + (float) Math.cos(radian) * imageRadius;
            float y = centerY + (float) Math.sin(radian) * imageRadius;
            // imageSize/2 is integer division, so an odd size such as 31 gives 15 and the child
            // sits half a pixel off center.
            int left = (int) (x - imageSize / 2);
            int top = (int) (y - imageSize / 2);
            imageView.layout(left, top, left + imageSize, top + imageSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * A press on a segment image stays the image's click until it moves beyond the touch slop;
     * from then on the ring takes the gesture and rotates.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every event, including the DOWN a child will receive, is run through onTouchEvent so
        // that tracking and slop detection start at once. Returning true steals the rest of the
        // gesture from the child.
        onTouchEvent(event);
        return isBeingDragged;
    }

    /**
     * 触摸事件分发处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        final int action = event.getActionMasked();
        final int actionIndex = event.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Touching the ring stops any fling that is still running.
                stopFling();
                activePointerId = event.getPointerId(0);
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                // This uses the center from the last layout; before the first layout it is (0,0).
                lastTouchAngle = getAngleFromPosition(lastTouchX, lastTouchY);
                isBeingDragged = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex >= 0) {
                    final float x = event.getX(pointerIndex);
                    final float y = event.getY(pointerIndex);

                    if (!isBeingDragged) {
                        float dx = Math.abs(x - lastTouchX);
                        float dy = Math.abs(y - lastTouchY);
                        // Rotation begins only after the finger moves farther than the touch slop
                        // (straight-line distance) from the DOWN point.
                        if (Math.sqrt(dx * dx + dy * dy) > touchSlop) {
                            isBeingDragged = true;
                        }
                    }

                    if (isBeingDragged) {
                        float currentAngle = getAngleFromPosition(x, y);
                        float deltaAngle = currentAngle - lastTouchAngle;
                        // atan2 jumps between 180 and -180 on the left side of the center.
                        // Example: moving from 170 to -170 gives -340, which is corrected to +20.
                        if (deltaAngle > 180) deltaAngle -= 360;
                        else if (deltaAngle < -180) deltaAngle += 360;

                        rotationAngle += deltaAngle;
                        lastTouchAngle = currentAngle;
                        lastTouchX = x;
                        lastTouchY = y;
                        // Rotation is applied by re-running layout, which repositions every child.
                        requestLayout();
                        invalidate();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // When the dragging finger lifts, a finger still down takes over the rotation.
                if (event.getPointerId(actionIndex) == activePointerId) {
                    // Picks the other finger, either index 0 or 1.
                    final int newIndex = actionIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newIndex);
                    lastTouchX = event.getX(newIndex);
                    lastTouchY = event.getY(newIndex);
                    lastTouchAngle = getAngleFromPosition(lastTouchX, lastTouchY);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (isBeingDragged && velocityTracker != null) {
                    // The units argument of 1000 gives velocities in pixels per second, capped at
                    // the platform maximum.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    float velocityX = velocityTracker.getXVelocity(activePointerId);
                    float velocityY = velocityTracker.getYVelocity(activePointerId);
                    // Measured at the last drag position, which sets the radius used for the
                    // conversion.
                    float angularVelocity = calculateAngularVelocity(velocityX, velocityY, lastTouchX, lastTouchY);
                    if (Math.abs(angularVelocity) > minimumVelocity) {
                        // The UP case has no break and falls into CANCEL, which recycles the
                        // tracker and resets the drag state.
                        startFling(angularVelocity);
                    }
                }
            }
            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                activePointerId = INVALID_POINTER;
                isBeingDragged = false;
                break;
            }
        }
        // Always claims the event, so this view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * 根据触摸位置计算角度
     */
    private float getAngleFromPosition(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        // Returns -180 to 180 degrees; with screen y pointing down, a point right of the center is
        // 0 and a point below it is 90, matching how layoutChildren places angles.
        double radianAngle = Math.atan2(dy, dx);
        return (float) Math.toDegrees(radianAngle);
    }

    /**
     * 计算角速度
     */
    private float calculateAngularVelocity(float velocityX, float velocityY, float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        // A touch within one pixel of the center returns 0, which avoids dividing by a near-zero
        // radius.
        float radius = (float) Math.sqrt(dx * dx + dy * dy);
        if (radius < 1) return 0;

        // This unit tangent points the way angles increase, which is clockwise on screen. The dot
        // product gives the velocity along the circle in pixels per second, and dividing by the
        // radius gives radians per second. Example: a touch 100px right of the center moving down
        // at 500px/s gives 5 rad/s, about 286 degrees per second.
        float tangentX = -dy / radius;
        float tangentY = dx / radius;
        float tangentialVelocity = velocityX * tangentX + velocityY * tangentY;
        float angularVelocity = tangentialVelocity / radius;
        return (float) Math.toDegrees(angularVelocity);
    }

    /**
     * 启动惯性滑动动画
     */
    private void startFling(float velocity) {
        stopFling();
        float limitedVelocity = Math.max(-MAX_FLING_VELOCITY, Math.min(MAX_FLING_VELOCITY, velocity));
        // Duration scales with speed and is clamped to 200 to 800 ms. Example: 4000 gives 400 ms;
        // 1000 gives 100, which is raised to 200.
        int duration = (int) (Math.abs(limitedVelocity) / MAX_FLING_VELOCITY * ANIMATION_DURATION);
        duration = Math.min(duration, ANIMATION_DURATION);
        duration = Math.max(duration, 200);

        float startAngle = rotationAngle;
        // The fling travels half of velocity times duration in seconds. Example: 4000 deg/s over
        // 400 ms travels 800 degrees.
        float endAngle = startAngle + (limitedVelocity * duration / 2000f);
        targetRotationAngle = endAngle;

        flingAnimator = ValueAnimator.ofFloat(startAngle, endAngle);
        flingAnimator.setDuration(duration);
        flingAnimator.setInterpolator(decelerateInterpolator);
        flingAnimator.addUpdateListener(animation -> {
            // Each frame overwrites rotationAngle, so dragging and the animation must not run at
            // the same time; ACTION_DOWN calls stopFling for that reason.
            rotationAngle = (float) animation.getAnimatedValue();
            requestLayout();
            invalidate();
        });
        flingAnimator.start();
    }

    /**
     * 停止惯性滑动
     */
    private void stopFling() {
        if (flingAnimator != null && flingAnimator.isRunning()) {
            flingAnimator.cancel();
        }
        // Cleared whether or not it was running, so a finished animator is not reused.
        flingAnimator = null;
    }

    public void setAllSegmentImages(List<Integer> drawableIds) {
        // Lists shorter than eleven are ignored entirely; any entries past the eleventh are
        // unused.
        if (drawableIds.size() >= SEGMENT_COUNT) {
            for (int i = 0; i < SEGMENT_COUNT; i++) {
                segmentViews.get(i).setImageResource(drawableIds.get(i));
            }
        }
    }

    public void setOnSegmentClickListener(OnSegmentClickListener listener) {
        this.onSegmentClickListener = listener;
    }
}
