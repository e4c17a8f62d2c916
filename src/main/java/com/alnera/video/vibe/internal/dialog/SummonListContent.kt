package com.alnera.video.vibe.internal.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.button.GradientButton
import app.image.ImageHelper
import com.alnera.video.vibe.R

/**
 * The summon-bell recall prompt SummonDialogContent draws when the dialog was not opened as a
 * reply (params absent or isBack false): a white card with a close mark ([onClose], the close
 * tracking) and one button ([onClick], SummonDialogInvokeReference, which opens the host's chat).
 */
@Composable
fun DialogFrame(modifier: Modifier = Modifier, onClose: () -> Unit, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .width(288.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(Color.White)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 40.dp, bottom = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.summon_recall_title),
                modifier = Modifier.padding(horizontal = 32.dp),
                color = Color.Black,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
            GradientButton(
                onClick = onClick,
                modifier = Modifier.padding(top = 20.dp).width(232.dp).height(44.dp),
                brush = Brush.horizontalGradient(listOf(Color(4294610211L), Color(4294595594L)))
            ) {
                Text(text = stringResource(R.string.summon_recall_button), color = Color.White, fontSize = 16.sp)
            }
        }
        CloseMark(onClose, Modifier.align(Alignment.TopEnd))
    }
}

/**
 * The summon-bell choice SummonDialogContent draws when the dialog answers a bell (params with
 * isBack): the host's icon from [params], then a chat row and a video-call row. A row hands its
 * type to [onItemClick] (SummonItemClickAction: "chat" opens the chat, any other type starts a
 * call); the close mark runs [onDismiss].
 */
@Composable
fun SummonListContent(
    params: SummonDialog.Params?,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onItemClick: (String) -> Unit,
) {
    Box(
        modifier = modifier
            .width(288.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(Color.White)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp, bottom = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            ImageHelper.loadImage(
                model = params?.iconUrl,
                modifier = Modifier.size(64.dp).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            Text(
                text = stringResource(R.string.summon_list_title),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = Color.Black,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
            SummonChoiceRow(Icons.Filled.Email, stringResource(R.string.summon_chat)) { onItemClick("chat") }
            SummonChoiceRow(Icons.Filled.Call, stringResource(R.string.summon_call)) { onItemClick("call") }
        }
        CloseMark(onDismiss, Modifier.align(Alignment.TopEnd))
    }
}

/** One choice of [SummonListContent]: an icon and a label across the card; a tap runs [onClick]. */
@Composable
private fun SummonChoiceRow(icon: ImageVector, label: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(percent = 50))
            .background(Color(4294309365L))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = Color(4294595594L))
        Text(text = label, modifier = Modifier.padding(start = 12.dp), color = Color.Black, fontSize = 15.sp)
    }
}

/** The card's close mark at its top end; a tap runs [onClick]. */
@Composable
private fun CloseMark(onClick: () -> Unit, modifier: Modifier) {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = null,
        modifier = modifier.padding(12.dp).size(24.dp).clickable(onClick = onClick),
        tint = Color.Gray
    )
}
