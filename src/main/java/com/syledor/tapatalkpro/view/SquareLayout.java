/*
 * A RelativeLayout that lays its children out in a square whose side is the width it is given.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout 
{ 
 
    /**
     * Holds the exact spec from the last measure pass.
     */
    public int squareMeasureSpec = 0; 
 
     public SquareLayout(Context context) 
    { 
        super(context); 
    } 
 
    public SquareLayout(Context context, AttributeSet attrs) 
    { 
        super(context, attrs); 
    } 
 
    public SquareLayout(Context context, AttributeSet attrs, int defStyle) 
    { 
        super(context, attrs, defStyle); 
    } 
 
 
    @Override 
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    { 
        // With a minimum of 0, an UNSPECIFIED spec measures as 0.
        int squareWidth = getDefaultSize(0, widthMeasureSpec); 
        int squareHeight = getDefaultSize(0, heightMeasureSpec); 
        setMeasuredDimension(squareWidth, squareHeight); 
 
        // Use the measured width for both dimensions
        squareMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),MeasureSpec.EXACTLY); 
 
        // Measuring again with the width for both sides makes the final height equal the width:
        // offered 300 by 500, the layout ends up 300 by 300.
        super.onMeasure(squareMeasureSpec, squareMeasureSpec); 
    } 
     

	
}
