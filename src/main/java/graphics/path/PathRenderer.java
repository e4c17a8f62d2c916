/*
 * Rebuilds a canvas path from a list of path segments: moves, lines, horizontal and vertical
 * lines, cubic and quadratic curves, their reflective forms, elliptical arcs and closes.
 * renderPath walks the list once and keeps the pen position, the last control point and the start
 * of the current subpath in locals. Each segment becomes absolute or relative canvas calls, and
 * those locals are updated so that later relative, reflective and close segments resolve
 * correctly. Arcs are handed to arcToCurves, which finds the ellipse centre and angles from the
 * endpoints and flags and emits the arc as a run of cubic curves. Both methods are static and
 * share no state beyond the canvas passed in.
 */
package graphics.path;

import canvas.Canvas2;

import java.util.List;

public final class PathRenderer {
    /**
     * Replays a list of path segments onto the canvas, keeping the canvas's fill type.
     */
    public static final void renderPath(List list, Canvas2 canvas2) {
        // The fill type is read before rewind and written back after it, so the rebuilt path keeps
        // the fill type it had before the call.
        int fillType = canvas2.getFillType();
        canvas2.rewind();
        canvas2.setFillType(fillType);

        // previous feeds the reflective cases. On the first pass it is the first segment itself.
        // An empty list yields Close.INSTANCE and the loop never runs, so the canvas is only
        // rewound.
        PathSegment previous = list.isEmpty() ? PathSegment.Close.INSTANCE : (PathSegment) list.get(0);

        int size = list.size();
        // controlX/Y hold the last absolute control point for reflection, currentX/Y the pen
        // position, and segmentStartX/Y the subpath start that Close returns to.
        float controlX = 0;
        float controlY = 0;
        float currentX = 0;
        float currentY = 0;
        float segmentStartX = 0;
        float segmentStartY = 0;

        for (int i = 0; i < size; i++) {
            // The raw list is cast per element, so a non-PathSegment entry throws
            // ClassCastException. A segment type not matched below draws nothing but still becomes
            // previous.
            PathSegment segment = (PathSegment) list.get(i);

            if (segment instanceof PathSegment.Close) {
                canvas2.close();
                // Resetting the pen and the control point to the subpath start makes relative
                // segments after a close measure from where the subpath began.
                controlX = currentX = segmentStartX;
                controlY = currentY = segmentStartY;
            } else if (segment instanceof PathSegment.RelativeMoveTo) {
                PathSegment.RelativeMoveTo node = (PathSegment.RelativeMoveTo) segment;
                currentX += node.dx;
                currentY += node.dy;
                canvas2.relativeMoveTo(node.dx, node.dy);
                // A relative move also starts a new subpath, so a later Close returns here.
                segmentStartX = currentX;
                segmentStartY = currentY;
            } else if (segment instanceof PathSegment.MoveTo) {
                PathSegment.MoveTo node = (PathSegment.MoveTo) segment;
                currentX = node.x;
                currentY = node.y;
                canvas2.moveTo(currentX, currentY);
                segmentStartX = currentX;
                segmentStartY = currentY;
            } else if (segment instanceof PathSegment.RelativeLineTo) {
                PathSegment.RelativeLineTo node = (PathSegment.RelativeLineTo) segment;
                canvas2.relativeLineTo(node.dx, node.dy);
                currentX += node.dx;
                currentY += node.dy;
            } else if (segment instanceof PathSegment.LineTo) {
                PathSegment.LineTo node = (PathSegment.LineTo) segment;
                canvas2.lineTo(node.x, node.y);
                currentX = node.x;
                currentY = node.y;
            } else if (segment instanceof PathSegment.RelativeHorizontalTo) {
                PathSegment.RelativeHorizontalTo node = (PathSegment.RelativeHorizontalTo) segment;
                // Horizontal segments keep y unchanged and vertical ones keep x, so the pen moves
                // along one axis only.
                canvas2.relativeLineTo(node.dx, 0);
                currentX += node.dx;
            } else if (segment instanceof PathSegment.HorizontalTo) {
                PathSegment.HorizontalTo node = (PathSegment.HorizontalTo) segment;
                canvas2.lineTo(node.x, currentY);
                currentX = node.x;
            } else if (segment instanceof PathSegment.RelativeVerticalTo) {
                PathSegment.RelativeVerticalTo node = (PathSegment.RelativeVerticalTo) segment;
                canvas2.relativeLineTo(0, node.dy);
                currentY += node.dy;
            } else if (segment instanceof PathSegment.VerticalTo) {
                PathSegment.VerticalTo node = (PathSegment.VerticalTo) segment;
                canvas2.lineTo(currentX, node.y);
                currentY = node.y;
            } else if (segment instanceof PathSegment.RelativeCurveTo) {
                PathSegment.RelativeCurveTo node = (PathSegment.RelativeCurveTo) segment;
                canvas2.relativeCubicTo(node.dx1, node.dy1, node.dx2, node.dy2, node.dx3, node.dy3);
                // The second control point is stored in absolute terms, because the relative
                // offsets are measured from the pen before this segment moves it.
                controlX = currentX + node.dx2;
                controlY = currentY + node.dy2;
                currentX += node.dx3;
                currentY += node.dy3;
            } else if (segment instanceof PathSegment.CurveTo) {
                PathSegment.CurveTo node = (PathSegment.CurveTo) segment;
                canvas2.cubicTo(node.x1, node.y1, node.x2, node.y2, node.x3, node.y3);
                controlX = node.x2;
                controlY = node.y2;
                currentX = node.x3;
                currentY = node.y3;
            } else if (segment instanceof PathSegment.RelativeReflectiveCurveTo) {
                PathSegment.RelativeReflectiveCurveTo node = (PathSegment.RelativeReflectiveCurveTo) segment;
                // Reflect the previous control point only if the previous segment was a cubic curve
                float reflectX = 0;
                float reflectY = 0;
                // Example: with the pen at (10,10) and the last control at (8,6), the offset is
                // (2,4), so the first control lands at (12,14). Otherwise the first control sits
                // on the pen.
                if (previous.isCurve) {
                    reflectX = currentX - controlX;
                    reflectY = currentY - controlY;
                }
                canvas2.relativeCubicTo(reflectX, reflectY, node.dx1, node.dy1, node.dx2, node.dy2);
                controlX = currentX + node.dx1;
                controlY = currentY + node.dy1;
                currentX += node.dx2;
                currentY += node.dy2;
            } else if (segment instanceof PathSegment.ReflectiveCurveTo) {
                PathSegment.ReflectiveCurveTo node = (PathSegment.ReflectiveCurveTo) segment;
                if (previous.isCurve) {
                    // currentX/Y briefly hold the reflected first control, mirrored as 2·current −
                    // control. They are used by cubicTo and then overwritten with the end point.
                    // Without a preceding curve, the first control is the pen itself.
                    currentY = 2 * currentY - controlY;
                    currentX = 2 * currentX - controlX;
                }
                canvas2.cubicTo(currentX, currentY, node.x1, node.y1, node.x2, node.y2);
                controlX = node.x1;
                controlY = node.y1;
                currentX = node.x2;
                currentY = node.y2;
            } else if (segment instanceof PathSegment.RelativeQuadTo) {
                PathSegment.RelativeQuadTo node = (PathSegment.RelativeQuadTo) segment;
                // For relative quads, the single control point is stored absolutely so that a
                // following reflective quad can mirror it.
                canvas2.relativeQuadraticTo(node.dx1, node.dy1, node.dx2, node.dy2);
                controlX = currentX + node.dx1;
                controlY = currentY + node.dy1;
                currentX += node.dx2;
                currentY += node.dy2;
            } else if (segment instanceof PathSegment.QuadTo) {
                PathSegment.QuadTo node = (PathSegment.QuadTo) segment;
                canvas2.quadraticTo(node.x1, node.y1, node.x2, node.y2);
                controlX = node.x1;
                controlY = node.y1;
                currentX = node.x2;
                currentY = node.y2;
            } else if (segment instanceof PathSegment.RelativeReflectiveQuadTo) {
                PathSegment.RelativeReflectiveQuadTo node = (PathSegment.RelativeReflectiveQuadTo) segment;
                // Reflect the previous control point only if the previous segment was a quadratic curve
                float reflectY = 0;
                float reflectX = 0;
                if (previous.isQuad) {
                    reflectX = currentX - controlX;
                    reflectY = currentY - controlY;
                }
                canvas2.relativeQuadraticTo(reflectX, reflectY, node.dx, node.dy);
                // The reflected point becomes the new control, so a chain of reflective quads
                // keeps mirroring the previous one.
                controlX = reflectX + currentX;
                controlY = reflectY + currentY;
                currentX += node.dx;
                currentY += node.dy;
            } else if (segment instanceof PathSegment.ReflectiveQuadTo) {
                PathSegment.ReflectiveQuadTo node = (PathSegment.ReflectiveQuadTo) segment;
                if (previous.isQuad) {
                    float factor = 2;
                    // Without a preceding quad, the control stays on the pen, which makes the
                    // curve a straight segment to (node.x, node.y).
                    currentX = factor * currentX - controlX;
                    currentY = factor * currentY - controlY;
                }
                canvas2.quadraticTo(currentX, currentY, node.x, node.y);
                controlX = currentX;
                controlY = currentY;
                currentX = node.x;
                currentY = node.y;
            } else if (segment instanceof PathSegment.RelativeArcTo) {
                PathSegment.RelativeArcTo node = (PathSegment.RelativeArcTo) segment;
                float arcDx = node.dx;
                float arcDy = node.dy;
                // controlX/Y first hold the arc's absolute end point, then pass it to the pen.
                // After an arc, the control point equals the new pen position.
                controlX = arcDx + currentX;
                controlY = arcDy + currentY;
                arcToCurves(canvas2, currentX, currentY, controlX, controlY, (double) node.radiusX, (double) node.radiusY, (double) node.rotation, node.largeArc, node.sweep);
                currentX = controlX;
                currentY = controlY;
            } else if (segment instanceof PathSegment.ArcTo) {
                PathSegment.ArcTo node = (PathSegment.ArcTo) segment;
                float arcX = node.x;
                float arcY = node.y;
                arcToCurves(canvas2, currentX, currentY, (double) arcX, (double) arcY, (double) node.radiusX, (double) node.radiusY, (double) node.rotation, node.largeArc, node.sweep);
                // As with the relative arc, the control point is set to the arc's end.
                controlX = node.x;
                controlY = node.y;
                currentX = controlX;
                currentY = controlY;
            }

            // previous is updated after every segment, matched or not, so a reflective segment
            // sees exactly its predecessor.
            previous = segment;
        }
    }

    /**
     * Approximates the elliptical arc from (startX, startY) to (endX, endY) with cubic Bezier curves.
     * The rotation of the ellipse is given in degrees.
     */
    public static final void arcToCurves(Canvas2 canvas2,
                                         double startX, double startY, double endX, double endY,
                                         double radiusX, double radiusY, double rotationDegrees,
                                         boolean largeArcFlag, boolean sweepFlag) {
        // Degrees become radians, e.g. 90 gives π/2.
        double rotation = rotationDegrees / 180 * 3.141592653589793;
        double cosRotation = Math.cos(rotation);
        double sinRotation = Math.sin(rotation);

        // Rotate the end points into the ellipse's frame and scale the ellipse to a unit circle
        double x1r = (startY * sinRotation + startX * cosRotation) / radiusX;
        double y1r = (startY * cosRotation + (-startX) * sinRotation) / radiusY;
        double x2r = (endY * sinRotation + endX * cosRotation) / radiusX;
        double y2r = (endY * cosRotation + (-endX) * sinRotation) / radiusY;

        double dx = x1r - x2r;
        double dy = y1r - y2r;

        double midX = (x1r + x2r) / 2;
        double midY = (y1r + y2r) / 2;

        double distanceSquared = dy * dy + dx * dx;

        // Coincident endpoints define no arc, so nothing is drawn.
        if (distanceSquared == 0.0) return;

        // On a unit circle, the centre lies sqrt(1 − d²/4) from the chord midpoint. Dividing by
        // the chord length d gives this factor, which scales the (dx,dy) vector. Example: d² = 4
        // (endpoints opposite) gives 0 and the centre is the midpoint. d² > 4 goes negative.
        double sqrtExpr = (1.0 / distanceSquared) - 0.25;
        if (sqrtExpr < 0.0) {
            // The radii are too small to reach the end point: scale them up and retry
            float scaleFactor = (float) (Math.sqrt(distanceSquared) / 1.99999);
            arcToCurves(canvas2, startX, startY, endX, endY,
                radiusX * (double) scaleFactor, radiusY * (double) scaleFactor, rotationDegrees, largeArcFlag, sweepFlag);
            return;
        }

        double factor = Math.sqrt(sqrtExpr);
        double offsetX = dx * factor;
        double offsetY = factor * dy;

        double cx_rot, cy_rot;
        // (offsetY, −offsetX) is (dx,dy) turned a quarter turn. Differing flags put the centre on
        // one side of the chord and equal flags on the other, which picks which of the two
        // possible arcs is drawn.
        if (largeArcFlag != sweepFlag) {
            cx_rot = midX + offsetY;
            cy_rot = midY - offsetX;
        } else {
            cx_rot = midX - offsetY;
            cy_rot = midY + offsetX;
        }

        // Endpoint angles are taken around the centre in unit-circle space, so the sweep is the
        // difference of two atan2 values in (−π, π].
        double startAngle = Math.atan2(y1r - cy_rot, x1r - cx_rot);
        double endAngle = Math.atan2(y2r - cy_rot, x2r - cx_rot);
        double sweepAngle = endAngle - startAngle;
        // The sign of the sweep must match sweepFlag: true needs a non-negative sweep. Example:
        // −π/2 with sweepFlag true becomes 3π/2.
        if (sweepFlag != sweepAngle >= 0.0) {
            sweepAngle = sweepAngle > 0.0 ? sweepAngle - 6.283185307179586
                : sweepAngle + 6.283185307179586;
        }

        // The centre is scaled back by the radii before being rotated, which reverses the order
        // used to enter unit-circle space.
        double centerX = cx_rot * radiusX;
        double centerY = cy_rot * radiusY;
        // Rotate the center back into the path's frame
        double cx = centerX * cosRotation - centerY * sinRotation;
        double cy = centerY * cosRotation + centerX * sinRotation;

        // At most a quarter turn per curve
        int steps = (int) Math.ceil(Math.abs(sweepAngle * 4 / Math.PI));

        double xAxisRotCos = Math.cos(rotation);
        double xAxisRotSin = Math.sin(rotation);
        double cosStart = Math.cos(startAngle);
        double sinStart = Math.sin(startAngle);

        // These products are the coefficients of the rotated ellipse: x = cx + rx·cosθ·cos t −
        // ry·sinθ·sin t, and y = cy + rx·sinθ·cos t + ry·cosθ·sin t.
        double negRadiusX = -radiusX;
        double negRxCos = negRadiusX * xAxisRotCos;
        double rySin = radiusY * xAxisRotSin;
        double negRxSin = negRadiusX * xAxisRotSin;
        double ryCos = radiusY * xAxisRotCos;

        // steps = ceil(|sweep|·4/π), so each piece spans at most π/4. For example, a half turn π
        // gives 4 pieces of π/4 each.
        double stepAngle = sweepAngle / steps;

        // The pen starts at the caller's start point rather than a point computed from the centre,
        // so the first curve begins exactly where the path left off.
        double pointX = startX;
        double pointY = startY;
        // Derivative of the ellipse at the current angle
        double derivativeX = negRxCos * sinStart - rySin * cosStart;
        double derivativeY = cosStart * ryCos + sinStart * negRxSin;

        for (int i = 0; i < steps; i++) {
            double nextAngle = startAngle + stepAngle;
            double sinNext = Math.sin(nextAngle);
            double cosNext = Math.cos(nextAngle);

            // This is the next point on the ellipse at nextAngle, from the formula above.
            double pointXNext = radiusX * xAxisRotCos * cosNext + cx - rySin * sinNext;
            double pointYNext = ryCos * sinNext + (radiusX * xAxisRotSin * cosNext + cy);

            // This is the tangent at nextAngle, the derivative of the point formula with respect
            // to the angle.
            double derivativeXNext = negRxCos * sinNext - rySin * cosNext;
            double derivativeYNext = cosNext * ryCos + sinNext * negRxSin;

            // delta equals stepAngle on every pass.
            double delta = nextAngle - startAngle;
            double tanHalfAngle = Math.tan(delta / 2);
            double sinDelta = Math.sin(delta);
            // Length of the control point offsets along the derivatives
            double lFactor = (Math.sqrt(3.0 * tanHalfAngle * tanHalfAngle + 4) - 1) * sinDelta / 3;
            // lFactor = sin δ·(√(4 + 3·tan²(δ/2)) − 1)/3, about 0.265 for δ = π/4. The first
            // control steps forward along the start tangent, and the second steps back from the
            // end along the end tangent.
            float control1X = (float) (derivativeX * lFactor + pointX);
            float control1Y = (float) (derivativeY * lFactor + pointY);
            float control2X = (float) (pointXNext - lFactor * derivativeXNext);
            float control2Y = (float) (pointYNext - lFactor * derivativeYNext);

            canvas2.cubicTo(control1X, control1Y, control2X, control2Y,
                (float) pointXNext, (float) pointYNext);

            // The end point, angle and tangent carry into the next pass, so consecutive curves
            // share endpoints and tangent directions.
            pointX = pointXNext;
            pointY = pointYNext;
            startAngle = nextAngle;
            derivativeY = derivativeYNext;
            derivativeX = derivativeXNext;
        }
    }
}
