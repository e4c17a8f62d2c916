/*
 * Builds a BoxWithConstraints content lambda that wraps content in a full-width Box the user can
 * drag in two directions. Drag deltas go to OffsetClampLambda, together with the constraints
 * scope, both offset states and the measured size. SizeOffsetMapper rounds the two offsets into
 * the Box's pixel offset when it is placed. Each size change goes to PlacementLambda along with
 * density and placement.
 */
package app.gift.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.draggable2D
import androidx.compose.foundation.gestures.rememberDraggable2DState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.foundation.layout.fillMaxWidth

/**
 * Content of a constrained box that can be dragged in two dimensions.
 */
@OptIn(ExperimentalFoundationApi::class)
fun draggableContent(
    placement: FetchResult.LiveScene,
    content: @Composable () -> Unit,
): @Composable BoxWithConstraintsScope.() -> Unit = {
    val offsetX = remember { mutableFloatStateOf(0f) }
    val offsetY = remember { mutableFloatStateOf(0f) }
    val size = remember { mutableStateOf(IntSize(0, 0)) }
    val density = LocalDensity.current
    val onDelta = remember(this) { OffsetClampLambda(this, offsetX, offsetY, size) }
    val dragState = rememberDraggable2DState(onDelta)
    val offsetMapper = remember { SizeOffsetMapper(offsetX, offsetY) }
    val placementUpdater = remember(density, this, placement) {
        // Keyed on density, scope and placement, so a change to any of them rebuilds the updater
        // with the new values.
        PlacementLambda(density, this, placement, size, offsetX, offsetY)
    }
    Box(
        modifier = Modifier.offset(offsetMapper).draggable2D(state = dragState).fillMaxWidth()
            .onSizeChanged(placementUpdater)
    ) {
        content()
    }
}
