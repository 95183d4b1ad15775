/*
 * A view that draws the latest byte buffer passed to updateVisualizer in one of three styles
 * chosen by waveType. Style 1 draws 6-pixel bars at every 18th sample. Style 2 draws a line around
 * the vertical middle. Any other value draws 1-pixel bars for every sample. Each sample is shifted
 * by 128 and cast back to a signed byte before it is scaled to the height. setColors chooses a
 * horizontal two-colour gradient or a flat colour, and onSizeChanged applies it again so the
 * gradient spans the current width. Nothing is drawn until data has arrived and the view has a
 * non-zero size.
 */
package com.tms.tmsAndroid.ui.common.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class VisualizerView extends View {
    /**
     * 音频数据
     */
    private byte[] waveData;
    /**
     * 画笔
     */
    private Paint paint = new Paint();
    /**
     * 线条数组
     */
    private float[] linePoints;
    /**
     * 绘制的矩形
     */
    private Rect bounds = new Rect();

    /**
     * 当前的显示样式
     */
    private byte waveType = 0;

    /**
     * Kept so onSizeChanged can rebuild the gradient for a new width. It stays null until
     * setColors gets a non-empty array.
     */
    private int[] colors;

    private int width;

    public VisualizerView(Context context) {
        super(context);
        initPaint(context);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public VisualizerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    private void initPaint(Context context) {
        waveData = null;
        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if ((waveData == null) || (w <= 0) || (h <= 0)) {
            return;
        }
        bounds.set(0, 0, w, h);
        // The default branch sits before case 2, but a switch matches by value and not by
        // position, so it only catches values other than 1 and 2.
        switch (waveType) {
            case 1:
                // Each step reads waveData[i + 1], and the loop bound i < length - 1 keeps that
                // index inside the array. Buffers of length 0 or 1 draw nothing.
                for (int i = 0; i < waveData.length - 1; i += 18) {
                    float left = bounds.width() * i / (waveData.length - 1);
                    // With a height of 100, a sample of -128 becomes (byte)0 and gives top 100. A
                    // sample of -1 becomes (byte)127; 127 * 100 / 128 is 99 in integer arithmetic,
                    // which gives top 1.
                    float top = bounds.height() - (byte) (waveData[i + 1] + 128) * bounds.height() / 128;
                    float right = left + 6;
                    float bottom = bounds.height();
                    canvas.drawRect(left, top, right, bottom, paint);
                }
                break;
            default:
                for (int i = 0; i < waveData.length - 1; i++) {
                    // The x position is truncated by integer division before it becomes a float.
                    // With w 1080 and 1025 samples, i = 18 gives 1080 * 18 / 1024 = 18.
                    float left = w * i / (waveData.length - 1);
                    float top = bounds.height() - (byte) (waveData[i + 1] + 128) * bounds.height() / 128;
                    float right = left + 1;
                    float bottom = bounds.height();
                    canvas.drawRect(left, top, right, bottom, paint);
                }
                break;
            case 2:
                // The point buffer only grows. A shorter later frame reuses the larger array, and
                // older values remain past its end.
                if ((linePoints == null) ||
                        (linePoints.length < waveData.length*4)) {
                    linePoints = new float[waveData.length*4];
                }
                for (int i = 0; i < waveData.length - 1; i ++) {
                    // Each segment takes four floats: the x and y of sample i and of sample i + 1.
                    // With a height of 100 the centre line is at 50, a sample of -128 maps to y
                    // 50, and a sample of -1 maps to y 99.
                    linePoints[i*4] = bounds.width() * i / (waveData.length - 1);
                    linePoints[i*4+1] = bounds.height() / 2 +
                    (byte)(waveData[i]+128) * (bounds.height()/2) / 128;
                    linePoints[i*4+2] = bounds.width() * (i+1) / (waveData.length - 1);
                    linePoints[i*4+3] = bounds.height() / 2 +
                            (byte) (waveData[i+1]+128) * (bounds.height()/2) / 128;
                }
                // Only the points of this frame: the buffer may be longer and hold older ones.
                canvas.drawLines(linePoints, 0, Math.max(0, waveData.length - 1) * 4, paint);
                break;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        width = w;
        setColors(colors);
    }

    /**
     * 更新音频数据
     */
    public void updateVisualizer(byte[] waveData) {
        // The array reference is stored as it is, so later changes the caller makes to it show on
        // the next redraw.
        this.waveData = waveData;
        invalidate();
    }

    /**
     * 设置显示样式
     */
    public void setWaveType(byte waveType) {
        // Any value other than 1 or 2 selects the 1-pixel bar style.
        this.waveType = waveType;
        invalidate();
    }

    public void setColors(int[] colors) {
        // A null or empty array is ignored, and the previous paint colour or shader is kept.
        if ((colors == null) || (colors.length<=0)) {
            return;
        }
        this.colors = colors;
        // The gradient runs from x 0 to the current width. Before layout that width is 0, which is
        // why onSizeChanged calls this method again. With one colour the shader is cleared so the
        // plain colour takes effect.
        if (colors.length > 1) {
            Shader shader = new LinearGradient(0, 0, width, 0,
                    colors[0], colors[1], Shader.TileMode.MIRROR);
            paint.setShader(shader);
        } else {
            paint.setShader(null);
            paint.setColor(colors[0]);
        }
        invalidate();
    }
}
