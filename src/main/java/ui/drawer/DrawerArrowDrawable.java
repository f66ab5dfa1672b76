/*
 * Draws three stroked bars whose lengths, offsets and angles are all derived from a progress
 * value, giving a bar icon that turns into an arrow shape. The constructor reads color, thickness,
 * spin, gap and the bar, arrow-head, shaft and intrinsic sizes from the theme's DrawerArrowToggle
 * attributes. Each draw passes those values and progress through lerp, rebuilds one reused path
 * around the origin, and then translates and rotates the canvas before stroking it. Alpha and
 * color-filter changes go straight to the shared paint.
 */
package ui.drawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import appres.Style;
import appres.Styleable;

import com.google.android.gms.internal.ads.ty0;

import graphics.DrawableLayout;

public final class DrawerArrowDrawable extends Drawable {
    /**
     * Forty-five degrees in radians. It supplies the cosine for halfThicknessOffset and the end
     * value of the bar angle in draw.
     */
    public static final float ARROW_HEAD_ANGLE = (float) Math.toRadians(45.0d);
    public final int arrowDirection;
    public final float arrowHeadLength;
    public final float arrowShaftLength;
    public final float barLength;
    public float gap;
    public float halfThicknessOffset;
    public final Paint paint;
    public final Path path;
    public float progress;
    public final int size;
    public boolean spinBars;

    public DrawerArrowDrawable(Context context) {
        this.paint = new Paint();
        this.path = new Path();
        // Fixed at 2, so draw always resolves the pointing side from the layout direction.
        this.arrowDirection = 2;
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(null, Styleable.DrawerArrowToggle, appres.Attr.drawerArrowStyle, Style.Base_Widget_AppCompat_DrawerArrowToggle);
        int color = obtainStyledAttributes.getColor(Styleable.DrawerArrowToggle_color, 0);
        if (color != paint.getColor()) {
            paint.setColor(color);
            invalidateSelf();
        }
        float dimension = obtainStyledAttributes.getDimension(Styleable.DrawerArrowToggle_thickness, 0.0f);
        if (paint.getStrokeWidth() != dimension) {
            paint.setStrokeWidth(dimension);
            // Horizontal reach of half the stroke at 45 degrees: a thickness of 4 gives about
            // 1.41. draw uses it to trim the middle bar and offset the outer bars.
            this.halfThicknessOffset = (float) (Math.cos(ARROW_HEAD_ANGLE) * (dimension / 2.0f));
            invalidateSelf();
        }
        // Spinning defaults to true when the theme leaves the attribute unset.
        boolean z = obtainStyledAttributes.getBoolean(Styleable.DrawerArrowToggle_spinBars, true);
        if (this.spinBars != z) {
            this.spinBars = z;
            invalidateSelf();
        }
        float round = Math.round(obtainStyledAttributes.getDimension(Styleable.DrawerArrowToggle_gapBetweenBars, 0.0f));
        if (round != this.gap) {
            this.gap = round;
            invalidateSelf();
        }
        // The pixel size serves as both intrinsic width and intrinsic height.
        this.size = obtainStyledAttributes.getDimensionPixelSize(Styleable.DrawerArrowToggle_drawableSize, 0);
        this.barLength = Math.round(obtainStyledAttributes.getDimension(Styleable.DrawerArrowToggle_barLength, 0.0f));
        this.arrowHeadLength = Math.round(obtainStyledAttributes.getDimension(Styleable.DrawerArrowToggle_arrowHeadLength, 0.0f));
        this.arrowShaftLength = obtainStyledAttributes.getDimension(Styleable.DrawerArrowToggle_arrowShaftLength, 0.0f);
        // The TypedArray must not be read after recycle, so every attribute is copied into fields
        // first.
        obtainStyledAttributes.recycle();
    }

    public static float lerp(float f, float f2, float f3) {
        return ty0.c(f2, f, f3, f);
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        boolean z = false;
        Rect bounds = getBounds();
        int i = this.arrowDirection;
        // Whether the arrow points right, resolving start/end by layout direction
        if (i != 0) {
            if (i == 1) {
                z = true;
            } else if (i == 3) {
                z = DrawableLayout.getLayoutDirection(this) == 0;
            } else {
                z = DrawableLayout.getLayoutDirection(this) == 1;
            }
        }
        float f = this.arrowHeadLength;
        // Diagonal of a square with side arrowHeadLength: a length of 8 gives about 11.31. It is
        // the second lerp argument for the outer bar length.
        float sqrt = (float) Math.sqrt(f * f * 2.0f);
        float lerp = lerp(this.barLength, sqrt, this.progress);
        float lerp2 = lerp(this.barLength, this.arrowShaftLength, this.progress);
        float round = Math.round(lerp(0.0f, this.halfThicknessOffset, this.progress));
        float lerp3 = lerp(0.0f, ARROW_HEAD_ANGLE, this.progress);
        // The two end values are 0 and 180 when pointing right, otherwise -180 and 0; either way
        // they span 180 degrees.
        float lerp4 = lerp(z ? 0.0f : -180.0f, z ? 180.0f : 0.0f, this.progress);
        double d = lerp;
        // Converts the outer bar's length and angle into x and y steps: a length of 10 at angle 0
        // gives (10, 0), a horizontal bar.
        float round2 = Math.round(Math.cos(lerp3) * d);
        float round3 = Math.round(d * Math.sin(lerp3));
        Path path = this.path;
        // The path field is reused on every draw, so it is cleared first; rewind keeps its
        // allocated storage.
        path.rewind();
        Paint paint = this.paint;
        float strokeWidth = paint.getStrokeWidth() + this.gap;
        float f2 = lerp(strokeWidth, -this.halfThicknessOffset, this.progress);
        float f3 = (-lerp2) / 2.0f;
        // The middle bar lies on the x axis, centered on the origin and shortened by round at each
        // end.
        path.moveTo(f3 + round, 0.0f);
        path.rLineTo(lerp2 - (round * 2.0f), 0.0f);
        // The outer bars start at y = f2 and y = -f2 with mirrored y steps, so the figure is
        // symmetric about the x axis.
        path.moveTo(f3, f2);
        path.rLineTo(round2, round3);
        path.moveTo(f3, -f2);
        path.rLineTo(round2, -round3);
        path.close();
        // save and restore keep the translate and rotate below from affecting whatever the canvas
        // draws next.
        canvas.save();
        float strokeWidth2 = paint.getStrokeWidth();
        float height = bounds.height() - (3.0f * strokeWidth2);
        float f4 = this.gap;
        int i2 = (int) (height - (2.0f * f4));
        // Integer division snaps the offset to a multiple of 2. Example: bounds height 48, stroke
        // 2 and gap 3 give 48 - 6 - 6 = 36, then 36 / 4 * 2 = 18, so f6 = 3 + 3 + 18 = 24. A
        // height of 50 gives 38, then 18 again.
        float f5 = (i2 / 4) * 2;
        float f6 = (strokeWidth2 * 1.5f) + f4 + f5;
        canvas.translate(bounds.centerX(), f6);
        if (this.spinBars) {
            // When spinning, the angle is negated for a right-pointing arrow; without spin, a
            // right-pointing arrow is flipped by a fixed 180 degrees.
            canvas.rotate(lerp4 * (z ? -1 : 1));
        } else if (z) {
            canvas.rotate(180.0f);
        }
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicHeight() {
        return this.size;
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicWidth() {
        return this.size;
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // Reports PixelFormat.TRANSLUCENT, so callers cannot assume the drawable covers its
        // bounds.
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
        Paint paint = this.paint;
        // Redraws only when the alpha actually changes.
        if (i != paint.getAlpha()) {
            paint.setAlpha(i);
            invalidateSelf();
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        // Always redraws, because the new filter is not compared with the old one.
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
