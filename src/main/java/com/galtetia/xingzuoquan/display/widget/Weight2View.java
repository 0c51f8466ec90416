/*
 * Draws a gauge made of an open 240° dial arc, a hub of one filled circle with two coloured
 * wedges, and a white triangular pointer whose direction follows mProgress. onSizeChanged stores
 * the view size, and every centre and radius is computed from it, so before the first layout
 * everything is drawn around (0, 0). setIndicator starts an ObjectAnimator on the "progress"
 * property, which calls setProgress repeatedly; each call stores the value and schedules a redraw.
 */
package com.galtetia.xingzuoquan.display.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import com.galtetia.xingzuoquan.R;

public class Weight2View extends BaseView {
    /**
     * Degrees as Canvas measures them, clockwise from the positive x axis, so the dial runs from
     * 150° round to 390°, that is 30°.
     */
    protected static final int CIRCLE_START_ANGLE = 150;
    protected static final int CIRCLE_SWEEP_ANGLE = 240;
    private int mWidth = 0;
    private int mHeight = 0;

    /**
     * The percentage
     */
    private float mProgress = 0;

    public Weight2View(Context context) {
        this(context, null);
    }

    public Weight2View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Weight2View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The pointer and hub are painted after the arc so they sit on top of it.
        drawContent(canvas);
        drawIndicator(canvas);
    }

    /**
     * 画表盘
     * @param canvas
     */
    private void drawContent(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.indicator_circle));
        paint.setStrokeWidth(getResources().getDimension(R.dimen.indicator_circle));
        // Taken from the height only. For a height of 400, centerY is 200 and the arc radius is
        // 160.
        float radius = 0.8f * getCenterY();
        RectF rect = new RectF(getCenterX()-radius, getCenterY()-radius,
                getCenterX()+radius, getCenterY()+radius);
        // useCenter is false, so only the curved stroke is drawn, with no lines back to the
        // centre.
        canvas.drawArc(rect, CIRCLE_START_ANGLE, CIRCLE_SWEEP_ANGLE, false, paint);
    }

    /**
     * 画指针
     * @param canvas
     */
    private void drawIndicator(Canvas canvas) {
        Paint paint = new Paint();
        // 大圆
        paint.setColor(getResources().getColor(R.color.indicator_pointer_outside_circle));
        canvas.drawCircle(getCenterX(), getCenterY(),
                getResources().getDimension(R.dimen.indicator_pointer_outside_circle), paint);
        float middleCircleSize = getResources().getDimension(R.dimen.indicator_pointer_middle_circle);
        // Bounds of the middle circle, used only for the two wedges below and not drawn as a
        // circle itself.
        RectF rect = new RectF(getCenterX()-middleCircleSize, getCenterY()-middleCircleSize,
                getCenterX()+middleCircleSize,getCenterY()+middleCircleSize);
        // 画箭头
        drawArrow(canvas);

        // 左色块
        paint.setColor(getResources().getColor(R.color.indicator_pointer_a));
        // The two 90° wedges cover 240°→330° and 330°→60°, together a half disc that ends at the
        // arrow's first point at progress 0 (60°).
        canvas.drawArc(rect, 240,
                90, true, paint);

        // 右色块
        paint.setColor(getResources().getColor(R.color.indicator_pointer_b));
        // Painted after the arrow, so these fixed wedges cover whatever part of the arrow's inner
        // triangle lies in their half of the hub.
        canvas.drawArc(rect, 330,
                90, true, paint);

    }

    /**
     * 画箭头
     * @param canvas
     */
    private void drawArrow(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStrokeWidth(3);
        paint.setAntiAlias(true);  //用于防止边缘的锯齿
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        int baseX = 0, baseY = 0, tipX = 0, tipY = 0;
        // The base point lies on the middle circle. With a radius of 20 px at progress 0 the base
        // angle is 60°, which gives an offset of (10, 17) from the centre after int truncation.
        float circleRadius = getResources().getDimension(R.dimen.indicator_pointer_middle_circle);
        // The arrow's base point sits a quarter turn before its tip.
        double baseAngle = Math.toRadians(CIRCLE_START_ANGLE + CIRCLE_SWEEP_ANGLE * mProgress) - Math.PI/2;
        baseX = (int) (circleRadius*Math.cos(baseAngle));
        baseX += getCenterX();
        baseY = (int) (circleRadius*Math.sin(baseAngle));
        baseY += getCenterY();

        // The tip turns with progress along the dial's 240° sweep from 150°, which lies lower-left
        // because y grows downward. For a 400×400 view at progress 0 the tip is about (27, 300).
        double tipAngle = baseAngle + Math.PI/2;
        // The tip reaches the nearer view edge, because this is the smaller half-dimension.
        int radius = getViewRadius(); // 通过半径指定箭头位置
        tipX = (int) (radius*Math.cos(tipAngle));
        tipX += getCenterX();
        tipY = (int) (radius*Math.sin(tipAngle));
        tipY += getCenterY();

        Log.i("test", baseX+"-"+baseY);
        Log.i("test", tipX+"-"+tipY);
        // A closed triangle from centre to base to tip, outlined rather than filled because the
        // paint style is STROKE.
        Path path = new Path();
        path.moveTo(getCenterX(), getCenterY());
        path.lineTo(baseX, baseY);
        path.lineTo(tipX, tipY);  //确定经过的点
        path.close();

        canvas.drawPath(path, paint);
    }

    /**
     * 画箭头
     * @param canvas
     * @param v
     * @param radius
     * @param paint
     * @param isLight
     */
    private void drawArrow(Canvas canvas, float v, int radius, Paint paint, boolean isLight) {

    }

    /**
     * 提供指针画画的大小
     *
     * @return
     */
    private int getViewRadius() {
        // The smaller of the two half-sizes: a 400×300 view gives 150.
        return getCenterY() > getCenterX() ? getCenterX() : getCenterY();
    }

    private int getCenterY() {
        return mHeight / 2;
    }

    private int getCenterX() {
        return mWidth / 2;
    }

    public void setIndicator(float totalValue, float showValue) {
        // Progress is the ratio of the two values: 30 of 120 gives 0.25 and a tip angle of 150 +
        // 60 = 210°. A totalValue of 0 gives Infinity or NaN under float division rather than an
        // exception.
        animateIndicator(showValue / totalValue);
    }


    /**
     * Public, and named after the "progress" property, so ObjectAnimator can find it and call it
     * by reflection.
     */
    public void setProgress(float progress) {
        mProgress = progress;
        // postInvalidate may be called off the UI thread and schedules a later onDraw.
        this.postInvalidate();
    }


    private void animateIndicator(float progress) {
        // Animates from the current mProgress over 3 seconds, so a new target continues from
        // wherever the pointer is now.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", mProgress, progress);
        animator.setDuration(3000);
        animator.start();
    }

}
