package app.camera

/**
 * Which camera a frame comes from. FuVideoPipeline tells the front camera apart to pick the
 * beauty kit's facing and its flip matrices; any frame not marked FRONT is rendered as from the
 * back camera. Nothing fixes the constants' order: they are numbered in order of first use.
 */
enum class CameraFacing {
    FRONT
}
