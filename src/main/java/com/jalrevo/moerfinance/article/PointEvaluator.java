/*
 * A TypeEvaluator for animating PathSegment keyframes. evaluate takes the fraction t and starts
 * from start's end point. It then uses end's operation and control points to compute a point,
 * which it returns as a new MOVE segment.
 */
package com.jalrevo.moerfinance.article;

import android.animation.TypeEvaluator;

/**
 * Moves a point along a path given as {@link PathSegment}s: between two keyframes it follows the
 * second one's line or curve, starting from where the first one ends.
 */
public class PointEvaluator implements TypeEvaluator<PathSegment> {

    @Override
    public PathSegment evaluate(float t, PathSegment start, PathSegment end) {
        float u = 1 - t;
        float x;
        float y;
        // Bezier curves in Bernstein form, with u = 1 - t. Example: a quadratic from x 0 through
        // control 10 to 20 at t 0.5 gives 0.25*0 + 0.5*10 + 0.25*20 = 10.
        switch (end.operation) {
            case PathSegment.CUBIC:
                x = u * u * u * start.x + 3 * u * u * t * end.controlX1 + 3 * u * t * t * end.controlX2 + t * t * t * end.x;
                y = u * u * u * start.y + 3 * u * u * t * end.controlY1 + 3 * u * t * t * end.controlY2 + t * t * t * end.y;
                break;
            case PathSegment.QUAD:
                x = u * u * start.x + 2 * u * t * end.controlX1 + t * t * end.x;
                y = u * u * start.y + 2 * u * t * end.controlY1 + t * t * end.y;
                break;
            case PathSegment.LINE:
                x = start.x + t * (end.x - start.x);
                y = start.y + t * (end.y - start.y);
                break;
            default:
                // A MOVE end jumps straight to its point for every t.
                x = end.x;
                y = end.y;
                break;
        }
        // A fresh segment on each frame, so the keyframes themselves are never changed.
        return PathSegment.moveTo(x, y);
    }
}
