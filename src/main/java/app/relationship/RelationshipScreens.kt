package app.relationship

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.alnera.video.vibe.R

/**
 * The confirm step of the relationship invite. ConfirmDialog shows RelationshipCard in a dialog
 * (through ConfirmDialogContent, which also logs the popup's showing; ConfirmDialogWrapper redraws
 * it); the card shows the badge of the chosen kind, the title and message, a close mark that
 * calls onDismiss and the action button that calls onConfirm.
 */
object RelationshipScreens {

    @Composable
    fun ConfirmDialog(
        data: ConfirmDialogData,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        Dialog(onDismissRequest = onDismiss) {
            ConfirmDialogContent(data, onConfirm, onDismiss)(currentComposer, 0)
        }
    }

    @Composable
    fun RelationshipCard(
        data: ConfirmDialogData,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        val context = LocalContext.current
        Column(
            modifier = Modifier
                .width(288.dp)
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                Image(
                    painter = painterResource(R.mipmap.ilb),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(20.dp)
                        .clickable(onClick = onDismiss),
                )
            }
            // The badge's height follows its image (TierBadgeLambda); 96 dp leaves room for it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(96.dp)
                    .drawWithCache(TierBadgeLambda(context, data.type)),
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = data.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            val message = data.message
            if (message != null) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = message,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            Button(
                onClick = onConfirm,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(data.actionLabel.orEmpty())
            }
        }
    }
}
