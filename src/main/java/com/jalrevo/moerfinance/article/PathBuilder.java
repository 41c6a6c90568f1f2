/*
 * Collects an ordered list of path segments. Each moveTo, lineTo, quadTo or cubicTo call appends
 * one segment made by the matching PathSegment factory. getSegments returns the live list itself,
 * so later additions show through to the caller. ArticleFlyAnimator turns that list into animation
 * values in insertion order.
 */
package com.jalrevo.moerfinance.article;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PathBuilder {

    private List<PathSegment> segments = new ArrayList<>();

    public void moveTo(float startX, float startY) {
        segments.add(PathSegment.moveTo(startX, startY));
    }

    public void lineTo(float endX, float endY) {
        segments.add(PathSegment.lineTo(endX, endY));
    }

    public void quadTo(float controlX, float controlY, float endX, float endY) {
        segments.add(PathSegment.quadTo(controlX, controlY, endX, endY));
    }

    public void cubicTo(float controlX1, float controlY1, float controlX2, float controlY2,
                        float endX, float endY) {
        segments.add(PathSegment.cubicTo(controlX1, controlY1, controlX2, controlY2, endX, endY));
    }

    public Collection<PathSegment> getSegments() {
        return segments;
    }

}
