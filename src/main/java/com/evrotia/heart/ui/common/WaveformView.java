/*
 * Draws either a centered logo bitmap or a stack of animated sine waves, and cross-fades between
 * the two. setStatus starts an animator from the current progress toward 1 or 0 whose updates go
 * to StatusUpdateListener, and onDraw uses the shared progress field to pick the logo, the waves
 * or a blend of both. setPlayWaveFrom reduces a PCM byte buffer to an average level, and
 * animateAmplitude eases the amplitude field toward it through AmplitudeUpdateListener. Whenever
 * waves are drawn, drawWaves advances the phase and calls invalidate, so the view keeps redrawing
 * itself while any waves are visible.
 */
package com.evrotia.heart.ui.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.evrotia.heart.DrawableIds;
import com.evrotia.heart.util.DisplayUtil;

public class WaveformView extends View {
    private Paint primaryPaint, secondaryPaint;
    private float primaryStrokeWidth = 1f;
    private float secondaryStrokeWidth = 0.5f;
    private Path wavePath;
    private ValueAnimator amplitudeAnimator;
    /**
     * Current wave height factor; 0.0575 is also the floor animateAmplitude applies, so the waves
     * never flatten completely.
     */
    float amplitude = 0.0575f;
    private int waveColor = Color.WHITE;
    /**
     * Horizontal spacing in pixels between path points; smaller values give smoother curves but
     * more points per frame.
     */
    private int waveStep = 2;
    /**
     * Number of stacked waves: index 0 uses the primary paint and the others use the secondary
     * paint.
     */
    private int waveCount = 5;
    private float frequency = 3f / 16f;
    /**
     * Each frame shifts the phase by minus the frequency (-3/16 radians), and phase starts one
     * step in, so the first frame already differs from a zero phase.
     */
    private float phaseStep = -frequency;
    private float phase = phaseStep;
    /**
     * Field initializers run after the super constructor returns, so getContext() already returns
     * the context here.
     */
    private int logoSize = DisplayUtil.dpToPx(getContext(), 120);
    private Bitmap logoBitmap;
    private boolean playing = false;

    public WaveformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveformView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaints();
    }

    private void initPaints() {
        primaryPaint = new Paint();
        primaryPaint.setStrokeWidth(primaryStrokeWidth);
        primaryPaint.setAntiAlias(true);
        primaryPaint.setStyle(Paint.Style.STROKE);
        primaryPaint.setColor(waveColor);

        secondaryPaint = new Paint();
        secondaryPaint.setStrokeWidth(secondaryStrokeWidth);
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setStyle(Paint.Style.STROKE);
        secondaryPaint.setColor(waveColor);

        wavePath = new Path();

        amplitudeAnimator = new ValueAnimator();
        amplitudeAnimator.setDuration(100);
        amplitudeAnimator.addUpdateListener(new AmplitudeUpdateListener(this));

        // The resource is decoded at its own size and then scaled to a logoSize square; the
        // unscaled bitmap is only used as the source for that scaled copy.
        logoBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.play_heart_message);
        logoBitmap = Bitmap.createScaledBitmap(logoBitmap, logoSize, logoSize, true);
    }

    /**
     * Returns early when the state is unchanged, so repeated calls don't restart the transition.
     */
    public void setStatus(boolean playing) {
        if (this.playing == playing)
            return;

        this.playing = playing;
        // The animator starts from the current progress, so reversing mid-transition continues
        // from where the blend is instead of jumping to an end.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(progress, this.playing ? 1 : 0);
        valueAnimator.addUpdateListener(new StatusUpdateListener(this));
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    public void setPlayWaveFrom(byte[] buffer) {
        double wavSum = 0;

        int leftSample;

        // Reads the buffer as 16-bit little-endian samples: the low byte is masked to unsigned and
        // the high byte keeps its sign before shifting, so bytes 0x00, 0x80 give -32768, which
        // adds 1.0 to the sum.
        for (int i = 0; i < buffer.length / 2; i++) {
            leftSample = (buffer[i * 2] & 0xFF) | buffer[i * 2 + 1] << 8;

            wavSum += Math.abs(leftSample / 32768.0);
        }

        // 波形长度，为buffer的一半，一次读取2个字节
        float wavAverage = (float) (wavSum / buffer.length / 2);

        // The average is multiplied by 12 before animating; for a 4-byte buffer of two samples at
        // 16384, wavSum is 1.0, wavAverage is 1.0 / 4 / 2 = 0.125 and the target is 1.5.
        animateAmplitude(wavAverage * 12);
    }

    public void animateAmplitude(float amplitude) {
        // Starting from the current amplitude lets a new target interrupt a running 100 ms
        // animation without a jump.
        amplitudeAnimator.setFloatValues(this.amplitude, Math.max(amplitude, 0.0575f));
        amplitudeAnimator.start();
    }

    /**
     * 0 shows only the logo, 1 only the waves, and values in between blend the two.
     */
    float progress = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress == 0) {
            canvas.drawBitmap(logoBitmap, (getWidth() - logoSize) / 2, (getHeight() - logoSize) / 2, null);
        } else if (progress == 1) {
            primaryPaint.setAlpha(255);
            secondaryPaint.setAlpha(255);
            drawWaves(canvas);
        } else {
            // In the blend, the waves fade in and grow from the view center as progress rises.
            primaryPaint.setAlpha((int) (progress * 255));
            secondaryPaint.setAlpha((int) (progress * 255));

            canvas.save(Canvas.MATRIX_SAVE_FLAG);
            canvas.scale(progress, progress, getWidth() / 2, getHeight() / 2);
            drawWaves(canvas);
            canvas.restore();

            // primaryPaint is borrowed to give the logo the inverse alpha while it shrinks toward
            // the center, which is why every branch sets its alpha again before drawing waves.
            primaryPaint.setAlpha((int) (255 - progress * 255));
            canvas.save(Canvas.MATRIX_SAVE_FLAG);
            canvas.scale(1 - progress, 1 - progress, getWidth() / 2, getHeight() / 2);
            canvas.drawBitmap(logoBitmap, (getWidth() - logoSize) / 2, (getHeight() - logoSize) / 2, primaryPaint);
            canvas.restore();
        }
    }

    /**
     * For wave i, progress is 1 - i/5, giving 1, 0.8, 0.6, 0.4, 0.2; normedAmplitude is then 1.0,
     * 0.7, 0.4, 0.1 and -0.2 times amplitude, so the last wave is drawn inverted.
     */
    private void drawWaves(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();

        float progress;
        float normedAmplitude;
        for (int i = 0; i < waveCount; i++) {
            progress = 1f - i * 1f / waveCount;
            normedAmplitude = (1.5f * progress - 0.5f) * amplitude;

            // The alpha fraction for the secondary waves works out to 1, 0.867, 0.733, 0.6 and
            // 0.467 for the five waves.
            float multiplier = (float) Math.min(1.0, progress / 3f * 2f + 1f / 3f);
            int x;
            float y;

            // Secondary waves fade out with their index
            if (i != 0) {
                secondaryPaint.setAlpha((int) (multiplier * 255));
            }

            wavePath.reset();

            float halfHeight = height / 2f;
            float mid = width / 2f;
            // Peak deflection is a quarter of the view height minus 4 pixels, before any amplitude
            // factor is applied.
            float maxAmplitude = halfHeight / 2f - 4f;
            // The loop runs until x reaches or passes the right edge, so the path always spans the
            // full width.
            for (x = 0; x < waveStep + width; x += waveStep) {
                // We use a parable to scale the sinus wave, that has its peak
                // in the middle of the view.
                float scaling = 1f - (float) Math.pow(1f / mid * (x - mid), 2);
                // Across the full width the sine argument spans 180 * 3/16 / π ≈ 10.7 radians,
                // about 1.7 periods, regardless of the view size.
                y = scaling * maxAmplitude * normedAmplitude
                        * (float) Math.sin((x * 180 * frequency / (width * Math.PI)) + phase) + halfHeight;

                if (x == 0)
                    wavePath.moveTo(x, y);
                else
                    wavePath.lineTo(x, y);
            }
            if (i == 0)
                canvas.drawPath(wavePath, primaryPaint);
            else
                canvas.drawPath(wavePath, secondaryPaint);
        }

        // The phase advances once per frame after all waves are drawn, so the waves share one
        // phase and slide together.
        phase += phaseStep;

        // Schedules the next frame; frames that show only the logo never reach this call, so
        // animation stops there.
        invalidate();
    }
}
