package app.audit.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.button.GradientButton
import app.image.ImageHelper
import com.alnera.video.vibe.R
import layouts.ItemGroup

/**
 * The admin live-audit sheet that ComposeDialogFragment draws from AdminLiveAuditViewModel's
 * [state]: a title with a close button, the reject reasons (AttachmentListContent) and, under each
 * chosen reason, its sub-reasons (SelectionGroupContent), the attachment slots (MediaSlotItem; an
 * empty slot asks [onRefresh] to pick one), then Cancel (a pass) and Submit (a reject, only when
 * [DialogState.isEnabled]). Every choice goes to [onAction].
 */
@Composable
fun HistoryContent(
  onClose: () -> Unit,
  modifier: Modifier,
  state: DialogState,
  onRefresh: () -> Unit,
  onAction: (DialogAction) -> Unit,
) {
  Column(
    modifier = modifier
      .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
      .background(Color.White)
      .padding(16.dp),
    verticalArrangement = Arrangement.spacedBy(12.dp)
  ) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
      Text(
        text = stringResource(R.string.v6h),
        modifier = Modifier.weight(1f),
        color = Color.Black,
        fontSize = 16.sp,
        style = MaterialTheme.typography.titleMedium
      )
      Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = null,
        modifier = Modifier.size(24.dp).clickable(onClick = onClose),
        tint = Color.Gray
      )
    }
    val reasons = remember(state, onAction) { AttachmentListContent(state, onAction) }
    ItemGroup(modifier = Modifier.fillMaxWidth()) { reasons(this) }
    // A chosen reason with sub-reasons lists them below, one of which must be picked.
    for (item in state.items) {
      if (item.selected && item.items.isNotEmpty()) {
        val subReasons = remember(item, onAction) { SelectionGroupContent(item, onAction) }
        ItemGroup(modifier = Modifier.fillMaxWidth().padding(start = 24.dp)) { subReasons(this) }
      }
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
      for (slot in state.slots) {
        MediaSlotItem(Modifier.size(80.dp), onRefresh, onAction, slot)
      }
    }
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(12.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      val onCancel = remember(onAction) { CancelCallback(onAction) }
      Box(
        modifier = Modifier
          .weight(1f)
          .height(44.dp)
          .clip(RoundedCornerShape(percent = 50))
          .border(1.dp, Color.LightGray, RoundedCornerShape(percent = 50))
          .clickable(onClick = onCancel),
        contentAlignment = Alignment.Center
      ) {
        Text(text = stringResource(R.string.dialog_cancel_text), color = Color.Black, fontSize = 16.sp)
      }
      val onSubmit = remember(onAction) { SubmitCallback(onAction) }
      // Until every chosen reason is complete the button is grey and a tap does nothing.
      val brush = if (state.isEnabled) {
        Brush.horizontalGradient(listOf(Color(4294610211L), Color(4294595594L)))
      } else {
        Brush.horizontalGradient(listOf(Color.LightGray, Color.LightGray))
      }
      GradientButton(
        onClick = { if (state.isEnabled) onSubmit() },
        modifier = Modifier.weight(1f).height(44.dp),
        brush = brush
      ) {
        Text(text = stringResource(R.string.dialog_confirm_text), color = Color.White, fontSize = 16.sp)
      }
    }
  }
}

/**
 * One reason row: a round check mark filled when [item] is selected, then the reason's shown text.
 * A tap runs [onClick] (ToggleItemCallback or SelectItemCallback).
 */
@Composable
fun SelectableRow(onClick: () -> Unit, modifier: Modifier, item: AuditReviewState) {
  Row(
    modifier = modifier.clickable(onClick = onClick).padding(vertical = 8.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Box(
      modifier = Modifier
        .size(20.dp)
        .clip(CircleShape)
        .background(if (item.selected) Color(4294595594L) else Color.Transparent)
        .border(1.dp, if (item.selected) Color(4294595594L) else Color.LightGray, CircleShape),
      contentAlignment = Alignment.Center
    ) {
      if (item.selected) {
        Icon(imageVector = Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(14.dp), tint = Color.White)
      }
    }
    Text(
      text = item.note,
      modifier = Modifier.padding(start = 8.dp),
      color = Color.Black,
      fontSize = 14.sp
    )
  }
}

/**
 * One attachment slot. An empty slot shows a plus and a tap runs [onDismiss] (the media picker,
 * through SelectionCheckAction); a chosen one shows its cover with a delete mark that sends
 * DeleteMediaAction through [onAction].
 */
@Composable
fun MediaSlotItem(
  modifier: Modifier,
  onDismiss: () -> Unit,
  onAction: (DialogAction) -> Unit,
  slot: MediaSelectionState,
) {
  val onSlotClick = remember(slot, onDismiss) { SelectionCheckAction(slot, onDismiss) }
  Box(
    modifier = modifier
      .clip(RoundedCornerShape(8.dp))
      .border(1.dp, Color.LightGray, RoundedCornerShape(8.dp))
      .clickable(onClick = onSlotClick),
    contentAlignment = Alignment.Center
  ) {
    when (slot) {
      MediaSelectionState.NotSelected ->
        Icon(imageVector = Icons.Filled.Add, contentDescription = null, modifier = Modifier.size(32.dp), tint = Color.Gray)
      is MediaSelectionState.SelectedMedia -> {
        ImageHelper.loadImage(
          model = slot.coverUrl,
          modifier = Modifier.fillMaxSize(),
          contentScale = ContentScale.Crop
        )
        val onDelete = remember(slot, onAction) { DeleteMediaCallback(onAction, slot) }
        Icon(
          imageVector = Icons.Filled.Close,
          contentDescription = null,
          modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(4.dp)
            .size(18.dp)
            .clip(CircleShape)
            .background(Color(0x99000000))
            .clickable(onClick = onDelete),
          tint = Color.White
        )
      }
    }
  }
}
