/*
 * Draws a chat bubble behind its text: a rounded rectangle in one fixed colour with a small
 * triangle pointing left near its top. The constructor sizes that tail and widens the padding so
 * the text stays inside the body.
 */
package com.tms.tmsAndroid.ui.common.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 聊天气泡：圆角底色加左侧小三角的文字视图
 */
public class ChatView extends AppCompatTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float arrow;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Tail size is 8dp in pixels; e.g. at density 2.0 it is 16px, which adds 32px of left
        // padding and 16px on the other sides.
        arrow = 8 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.parseColor("#E3F2FD"));
        setPadding(getPaddingLeft() + (int) (arrow * 2), getPaddingTop() + (int) arrow, getPaddingRight() + (int) arrow, getPaddingBottom() + (int) arrow);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The body starts arrow pixels in from the left, leaving that strip free for the tail; the
        // fill is drawn before super.onDraw so the text lands on top of it.
        rect.set(arrow, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, arrow, arrow, Path.Direction.CW);
        // Tail triangle runs (arrow, arrow) → (0, 1.5·arrow) → (arrow, 2·arrow); at 16px that
        // spans y 16 to 32 with its tip at x 0, y 24.
        path.moveTo(arrow, arrow);
        path.lineTo(0, arrow * 1.5f);
        path.lineTo(arrow, arrow * 2);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
