/*
 * Draws white outline rectangles around every element of the most recently set text line and
 * erases them 100 ms after each draw. setLine stores the line with the camera image height and
 * width and requests a redraw through postInvalidate. onDraw maps each element box from image
 * coordinates to view coordinates and then schedules runClearCanvas, which clears mLine and
 * redraws, leaving the view blank. The clear timer runs on the Handler created with the view,
 * which is bound to the looper of the thread that built it.
 */
package com.prilalor.ocrexpirydatecheck;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.google.mlkit.vision.text.Text;

public class OverlaySensorView extends View {

    Text.Line mLine = null;
    int mHeight;
    int mWidth;
    Handler mHandler = new Handler();

    public OverlaySensorView(Context context) { super(context); }

    public OverlaySensorView(Context context, AttributeSet attr) { super(context, attr); }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (mLine == null) {
            return;
        }

        // In portrait the image height runs across the screen, so x is scaled by view width over
        // image height: a 1080-wide view and mHeight 960 give 1.125. Y is only shifted by half the
        // difference between image width and view height, for example (1280-1000)/2 = 140, and is
        // not scaled.
        double dblMagnification = (double)this.getWidth()/mHeight;
        //y(カメラ範囲と画面の)Offset
        int intOffsetY = (mWidth-this.getHeight())/2;
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setStyle(Paint.Style.STROKE);

        // 線の幅
        paint.setStrokeWidth(3.0f);
        // 色
        paint.setARGB(255, 255, 255, 255);
        // 矩形を描画する
        for(Text.Element element : mLine.getElements())
        {
            android.graphics.Rect r = new android.graphics.Rect(element.getBoundingBox());
            if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                // In landscape the box is drawn unscaled, with its top and left values passed as
                // the x and y of the first corner.
                canvas.drawRect(r.top, r.left, r.bottom, r.right, paint);
            }
            else
            {
                // Fixed padding widens the box by 25 px on the left, 5 px at the top and 15 px at
                // the bottom; a left of 100 with getLeft 0 and magnification 1.125 becomes 112,
                // then 87.
                r.left -= getLeft();
                r.left = (int)(r.left *  dblMagnification);
                r.left -= 25;
                r.top -= intOffsetY;
                r.top -= 5;
                r.right -= getLeft();
                r.right = (int)(r.right *  dblMagnification);
                r.bottom -= intOffsetY;
                r.bottom += 15;
                canvas.drawRect(r.left, r.top, r.right, r.bottom, paint);
            }
        }
        try
        {
            // Cancelling the pending clear first means only the latest draw's 100 ms timer
            // survives, so frequent updates keep the boxes visible.
            mHandler.removeCallbacks(runClearCanvas);
        }
        catch(Exception ex)
        {
        }
        // 100ms後に描画をクリアする
        mHandler.postDelayed(runClearCanvas, 100);
    }
    /**
     * Line設定してOnDraw呼びさしてもらう
     */
    public void setLine(Text.Line line, int height, int width)
    {
        try
        {
            mLine = line;
            mHeight = height;
            mWidth = width;
            // postInvalidate may be called from any thread; the drawing itself happens later in
            // onDraw on the UI thread.
            postInvalidate();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private final Runnable runClearCanvas = new Runnable() {
        public void run() {
            try
            {
                mLine = null;

                postInvalidate();
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    };
}
