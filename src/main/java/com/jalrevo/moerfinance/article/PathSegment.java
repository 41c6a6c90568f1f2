/*
 * A mutable value for one path step, built through the static factories, which set only the fields
 * its operation uses; the others stay 0. PointEvaluator reads operation to pick its formula, then
 * uses the end point and the controls.
 */
package com.jalrevo.moerfinance.article;

/**
 * One step of an animation path: a move, a line, a quadratic or a cubic curve ending at (x, y),
 * with the control points the curves bend towards. {@link PointEvaluator} interpolates along it.
 */
public class PathSegment {

    /**
     * Operation codes read by PointEvaluator; any other value is treated there like MOVE.
     */
    public static final int MOVE = 0;
    public static final int LINE = 1;
    public static final int QUAD = 2;
    public static final int CUBIC = 3;

    public final int operation;
    public float x;
    public float y;
    public float controlX1;
    public float controlY1;
    public float controlX2;
    public float controlY2;

    PathSegment(int operation, float x, float y) {
        this.operation = operation;
        this.x = x;
        this.y = y;
    }

    /**
     * Also used by PointEvaluator to return each interpolated point.
     */
    public static PathSegment moveTo(float x, float y) {
        return new PathSegment(MOVE, x, y);
    }

    public static PathSegment lineTo(float x, float y) {
        return new PathSegment(LINE, x, y);
    }

    /**
     * The single control point goes into controlX1 and controlY1, which the quadratic formula
     * reads.
     */
    public static PathSegment quadTo(float controlX, float controlY, float x, float y) {
        PathSegment segment = new PathSegment(QUAD, x, y);
        segment.controlX1 = controlX;
        segment.controlY1 = controlY;
        return segment;
    }

    public static PathSegment cubicTo(float controlX1, float controlY1, float controlX2, float controlY2, float x, float y) {
        PathSegment segment = new PathSegment(CUBIC, x, y);
        segment.controlX1 = controlX1;
        segment.controlY1 = controlY1;
        segment.controlX2 = controlX2;
        segment.controlY2 = controlY2;
        return segment;
    }
}
