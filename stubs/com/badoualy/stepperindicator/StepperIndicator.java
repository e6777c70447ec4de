// Stand-in (no registry serves this library): see the class comment below.
package com.badoualy.stepperindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the StepperIndicator view of the stepper-indicator library, which no registry
 * serves: only the members the app calls. One circle per step in a row, the current step in
 * another colour; it follows a ViewPager's page and reports a tap on a circle to its listeners.
 */
public class StepperIndicator extends View {

    public interface OnStepClickListener {
        void onStepClicked(int step);
    }

    private final Paint stepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnStepClickListener> listeners = new ArrayList<>();
    private final float radius;

    private int stepCount;
    private int currentStep;

    public StepperIndicator(Context context) {
        this(context, null);
    }

    public StepperIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The radius and the grey, indigo and light grey colours are fixed here, and no custom
     * attribute is read from attrs, unlike the library view, which takes its colours and sizes
     * from its XML attributes.
     */
    public StepperIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 8 * context.getResources().getDisplayMetrics().density;
        stepPaint.setColor(Color.GRAY);
        currentPaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(radius / 4);
    }

    /**
     * Shows stepCount steps and marks the pager's current page, now and after every page change.
     */
    public void setViewPager(ViewPager pager, int stepCount) {
        this.stepCount = stepCount;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentStep(position);
            }
        });
        setCurrentStep(pager.getCurrentItem());
        requestLayout();
    }

    public void addOnStepClickListener(OnStepClickListener listener) {
        listeners.add(listener);
    }

    private void setCurrentStep(int step) {
        currentStep = step;
        invalidate();
    }

    private float stepCenterX(int step) {
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        if (stepCount <= 1) {
            return (left + right) / 2;
        }
        return left + (right - left) * step / (stepCount - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stepCount <= 0) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(stepCenterX(0), centerY, stepCenterX(stepCount - 1), centerY, linePaint);
        for (int step = 0; step < stepCount; step++) {
            canvas.drawCircle(stepCenterX(step), centerY, radius,
                    step == currentStep ? currentPaint : stepPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (stepCount <= 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int step = 1; step < stepCount; step++) {
                if (Math.abs(event.getX() - stepCenterX(step)) < Math.abs(event.getX() - stepCenterX(nearest))) {
                    nearest = step;
                }
            }
            // Only a tap on (or right next to) a circle counts.
            if (Math.abs(event.getX() - stepCenterX(nearest)) <= 2 * radius) {
                for (OnStepClickListener listener : new ArrayList<>(listeners)) {
                    listener.onStepClicked(nearest);
                }
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
