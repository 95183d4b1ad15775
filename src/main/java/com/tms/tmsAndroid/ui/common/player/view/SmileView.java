/*
 * A custom view that draws a rounded frame and a face with a gradient stroke. The face is a nose
 * point and three quadratic curves whose control points move in an endless loop. onSizeChanged
 * works out all curve ends and control ranges from the size. onAttachedToWindow enables drawing
 * and starts the open animation. The end of the open animation starts the close animation, and the
 * end of the close animation starts the open one again. Each animation frame writes the three
 * current control Y values and invalidates, and onDraw only reads them. onDetachedFromWindow stops
 * the loop.
 */
package com.tms.tmsAndroid.ui.common.player.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class SmileView extends View {
    // View 对应的宽高
    private int viewWidth;
    private int viewHeight;

    // View 的中心点 x 的坐标
    private int centerX;

    // View 的中心点 y 的坐标
    private int centerY;

    // View 的边框宽度
    private int borderWidth;

    // View 边框的画笔
    private Paint borderPaint;

    // 笑脸的画笔
    private Paint facePaint;

    // View 边框的颜色
    private int borderColor;

    // 笑脸的颜色
    private int faceColor;

    // 用于存放三条部分笑脸弧线的两端坐标
    private float[] leftArcPoints;
    private float[] rightArcPoints;
    private float[] bottomArcPoints;
    /**
     * Index 0 is the eye control Y at the start of opening and index 1 is its value at the end.
     */
    private float[] eyeControlY;
    private float[] eyeControlYBase;
    /**
     * Index 1 is the mouth control Y at the start of opening and index 0 is its value at the end,
     * so the mouth moves upward as it opens.
     */
    private float[] mouthControlY;
    /**
     * These stay 0 until the first animation frame, so a draw before that bends all curves toward
     * y 0.
     */
    private float leftCurrentY;
    private float rightCurrentY;
    private float bottomCurrentY;
    /**
     * These are reassigned on every half cycle and set to null by the stop methods.
     */
    private ValueAnimator openAnimator;
    private ValueAnimator closeAnimator;

    // 画中间部分笑脸弧线的路径
    private Path leftCurvePath;
    private Path rightCurvePath;
    private Path bottomCurvePath;
    /**
     * Set on attach and never reset in the shown code, so it only blocks drawing before the first
     * attach.
     */
    private boolean attached;

    public SmileView(Context context) {
        this(context, null);
    };

    public SmileView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    };

    public SmileView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawing(context, attrs, defStyleAttr);
    };

    private void initDrawing(Context context, AttributeSet attrs, int defStyleAttr) {
        borderWidth = 5;
        // Only the face takes this colour at init; later calls to setBorderColor or setFaceColor
        // change one paint each.
        borderColor = 0xffffff00;
        faceColor = borderColor;
        leftArcPoints = new float[4];
        rightArcPoints = new float[4];
        bottomArcPoints = new float[4];
        eyeControlY = new float[2];
        eyeControlYBase = new float[2];
        mouthControlY = new float[2];
        leftCurvePath = new Path();
        rightCurvePath = new Path();
        bottomCurvePath = new Path();
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        facePaint = new Paint();
        facePaint.setColor(faceColor);
        facePaint.setStrokeWidth(borderWidth);
        facePaint.setStyle(Paint.Style.STROKE);
    };

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        // 设置中心点坐标
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;

        // 设置渐变效果
        borderPaint.setShader(new LinearGradient(0, 0, viewWidth, viewHeight, borderColor, 0xff0000ff, Shader.TileMode.MIRROR));
        facePaint.setShader(new LinearGradient(0, 0, viewWidth, viewHeight, faceColor, 0xff0000ff, Shader.TileMode.MIRROR));

        // 左边部分笑脸弧线两端坐标
        leftArcPoints[0] = 0.2f * centerX;
        leftArcPoints[1] = centerY - 0.3f * centerY;
        leftArcPoints[2] = centerX - 0.2f * centerX;
        leftArcPoints[3] = leftArcPoints[1];
        eyeControlY[0] = eyeControlYBase[0] = 0.3f * centerY;
        eyeControlY[1] = eyeControlYBase[1] = 1.1f * centerY;

        // 右边部分笑脸弧线两端坐标
        rightArcPoints[0] = centerX + 0.2f * centerX;
        rightArcPoints[1] = leftArcPoints[1];
        rightArcPoints[2] = viewWidth - 0.2f * centerX;
        rightArcPoints[3] = rightArcPoints[1];

        // 底部部分笑脸弧线两端坐标
        bottomArcPoints[0] = centerX - 0.5f * centerX;
        bottomArcPoints[1] = centerY + 0.4f * centerY;
        bottomArcPoints[2] = centerX + 0.5f * centerX;
        bottomArcPoints[3] = bottomArcPoints[1];

        // 底部部分笑脸弧线动画开合坐标
        mouthControlY[0] = centerY + 0.0f * centerY;
        mouthControlY[1] = centerY + 0.9f * centerY;
    };

    /**
     * 设置边框颜色
     */
    public void setBorderColor(int color) {
        borderColor = color;
        borderPaint.setColor(color);
        // Until onSizeChanged has run, viewWidth and viewHeight are 0, so this gradient spans from
        // (0,0) to (0,0). The next size change rebuilds it with the real size.
        borderPaint.setShader(new LinearGradient(0, 0, viewWidth, viewHeight, borderColor, 0xff0000ff, Shader.TileMode.MIRROR));
        invalidate();
    };

    /**
     * 设置边框宽度
     */
    public void setBorderWidth(int width) {
        borderWidth = width;
        // The face strokes follow the same width. The border inset in drawBorder also uses it,
        // halved with integer division, so a width of 5 gives an inset of 2.
        borderPaint.setStrokeWidth(width);
        facePaint.setStrokeWidth(width);
        invalidate();
    };

    /**
     * 设置笑脸颜色
     */
    public void setFaceColor(int color) {
        faceColor = color;
        facePaint.setColor(color);
        facePaint.setShader(new LinearGradient(0, 0, viewWidth, viewHeight, faceColor, 0xff0000ff, Shader.TileMode.MIRROR));
        invalidate();
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first attach nothing is drawn, not even the border.
        if (!attached) {
            return;
        }
        drawBorder(canvas);
        drawSmile(canvas);
    };

    private void drawSmile(Canvas canvas) {
        // 绘制鼻子
        canvas.drawPoint(centerX, centerY, facePaint);

        // 重置路径
        leftCurvePath.reset();
        rightCurvePath.reset();
        bottomCurvePath.reset();

        // 通过 quadTo() 绘制左边的笑脸弧线的路径
        // 控制点的 x 为左边两端控制点（leftArcPoints[0], leftArcPoints[1]）与（leftArcPoints[2], leftArcPoints[3]）连线的中点
        leftCurvePath.moveTo(leftArcPoints[0], leftArcPoints[1]);
        // centerX / 2 is integer division. With centerX 100 the control x is 50, midway between 20
        // and 80; an odd centerX is rounded down.
        leftCurvePath.quadTo(centerX / 2, leftCurrentY, leftArcPoints[2], leftArcPoints[3]);
        canvas.drawPath(leftCurvePath, facePaint);

        // 通过 quadTo() 绘制右边的笑脸弧线的路径
        // 控制点的 x 为右边两端控制点（rightArcPoints[0], rightArcPoints[1]）与（rightArcPoints[2], rightArcPoints[3]）连线的中点
        rightCurvePath.moveTo(rightArcPoints[0], rightArcPoints[1]);
        rightCurvePath.quadTo(centerX + (centerX / 2), rightCurrentY, rightArcPoints[2], rightArcPoints[3]);
        canvas.drawPath(rightCurvePath, facePaint);

        // 通过 quadTo() 绘制底部的笑脸弧线的路径
        // 控制点的 x 为视图中心 centerX
        bottomCurvePath.moveTo(bottomArcPoints[0], bottomArcPoints[1]);
        bottomCurvePath.quadTo(centerX, bottomCurrentY, bottomArcPoints[2], bottomArcPoints[3]);
        canvas.drawPath(bottomCurvePath, facePaint);
    };

    private void drawBorder(Canvas canvas) {
        // The rectangle is inset by half the stroke so the stroke stays inside the view's bounds.
        // The corner radius is a fixed 10 pixels.
        canvas.drawRoundRect(new RectF(borderWidth / 2, borderWidth / 2, viewWidth - borderWidth / 2, viewHeight - borderWidth / 2), 10, 10, borderPaint);
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        startOpenAnimation();
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping both animators ends the loop, because each animator would otherwise restart the
        // other from its end callback.
        stopOpenAnimator();
        stopCloseAnimator();
    };

    private void stopOpenAnimator() {
        if (openAnimator != null) {
            // Listeners are removed before cancel() because ValueAnimator.cancel() also calls
            // onAnimationEnd, which would start the other half again.
            openAnimator.removeAllListeners();
            openAnimator.removeAllUpdateListeners();
            openAnimator.cancel();
            openAnimator = null;
        }
    };

    private void stopCloseAnimator() {
        if (closeAnimator != null) {
            closeAnimator.removeAllListeners();
            closeAnimator.removeAllUpdateListeners();
            closeAnimator.cancel();
            closeAnimator = null;
        }
    };

    private void startOpenAnimation() {
        // The spans are read when each half starts, so a size change only takes effect on the next
        // half. Opening moves the eye control Y from eyeControlY[0] to eyeControlY[1] and the mouth
        // control Y from mouthControlY[1] down to mouthControlY[0]. With a height of 100 that is 15
        // to 55 and 95 to 50.
        float eyeSpanY = eyeControlY[1] - eyeControlY[0], mouthSpanY = mouthControlY[1] - mouthControlY[0];
        openAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        openAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue(), currentY = eyeControlY[0] + eyeSpanY * val;
                rightCurrentY = leftCurrentY = currentY;
                bottomCurrentY = mouthControlY[1] - mouthSpanY * val;
                invalidate();
            };
        });
        openAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startCloseAnimation();
            };
        });
        openAnimator.setDuration(400);
        openAnimator.start();
    };

    private void startCloseAnimation() {
        // Closing runs the same formulas from 1 down to 0, so it retraces the open path. With a
        // height of 100 the eyes go from 55 to 15 and the mouth from 50 to 95. Each half lasts 400
        // ms, so one full cycle takes 800 ms.
        float eyeSpanY = eyeControlY[1] - eyeControlY[0], mouthSpanY = mouthControlY[1] - mouthControlY[0];
        closeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        closeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue(), currentY = eyeControlY[0] + eyeSpanY * val;
                rightCurrentY = leftCurrentY = currentY;
                bottomCurrentY = mouthControlY[1] - mouthSpanY * val;
                invalidate();
            };
        });
        closeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startOpenAnimation();
            };
        });
        closeAnimator.setDuration(400);
        closeAnimator.start();
    };
}
