package com.syledor.tools;

/**
 * How ImageUtils.scaleBitmap fits a bitmap into a size: CROP fills it and cuts the overflow,
 * FIT keeps the whole bitmap inside.
 */
public enum ScalingLogic {
    CROP,
    FIT
}
