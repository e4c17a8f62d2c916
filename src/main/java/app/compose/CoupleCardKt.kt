/*
 * Renders a relationship card: PartnerCard picks a background image from the relation kind, shows
 * both avatars with single-line names, may overlay an SVGA animation found by resource key, and
 * may add a gift badge below. The data flows one way, from a RelationshipInfo down into
 * ImageWithCaption, SvgAnimationView and RelationshipBadge. SvgAnimationView is the only part with
 * state: it remembers a parser, the last loaded url and a per-instance cache of parsed animations,
 * and reloads the wrapped view only when the url changes.
 */
package app.compose

import app.dialog.RelationKind
import com.opensource.svgaplayer.SVGADrawable as SvgaDrawable
import app.image.ImageHelper
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.helper.AppResourceUtils
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

/**
 * Avatar over its caption; the caption box is 92dp, wider than the 74dp image, and longer names
 * are cut to one line with an ellipsis.
 */
@Composable
 fun ImageWithCaption(
    imageUrl: String?,
    caption: String
) {
    Column(
        modifier = Modifier.wrapContentSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ImageHelper.loadImage(
            model = imageUrl,
            placeholder = R.mipmap.sll,
            contentDescription = null,
            modifier = Modifier.clip(RoundedCornerShape(64.dp)).size(74.dp),
            contentScale = ContentScale.Fit,
        )
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = caption,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            color = Color.White,
            modifier = Modifier.width(92.dp),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Horizontal card with an image on the left and two text lines on the right; the text parameter is
 * used as the image model, not shown as text.
 */
@Composable
 fun RelationshipBadge(
    modifier: Modifier,
    text: String,
    partnerName: String,
    relationshipType: RelationKind,
    currentName: String
) {
    Row(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(16.dp))
            .wrapContentWidth(Alignment.CenterHorizontally)
            .padding(start = 6.dp, top = 12.dp, end = 12.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ImageHelper.loadImage(
            model = text,
            contentDescription = null,
            modifier = Modifier.size(80.dp, 67.dp),
        )
        Spacer(modifier = Modifier.width(6.dp))
        // weight(1f) gives the text column whatever width the 80dp image and 6dp spacer leave, so
        // long names ellipsize instead of pushing the row wider.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = partnerName,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = Color.Black,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Compiles without an else only because these three cases cover every RelationKind;
            // each string resource is filled with partnerName first and currentName second.
            val relationshipText = when (relationshipType) {
                RelationKind.Couple -> stringResource(R.string.fr9, partnerName, currentName)
                RelationKind.Bestie -> stringResource(R.string.fmm, partnerName, currentName)
                RelationKind.Soulmate -> stringResource(R.string.fr6, partnerName, currentName)
            }
            Text(
                text = relationshipText,
                fontSize = 12.sp,
                color = Color(0xFF9098A4),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Plays an SVGA animation from a url, parsing each url once per composable instance and ignoring
 * results that arrive after the url has changed.
 */
@Composable
 fun SvgAnimationView(
    url: String,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Remembered so recompositions reuse one parser for this instance.
    val parser = remember { SVGAParser(context) }
    // Starts empty, so an initial empty url matches and nothing is cleared or loaded.
    val lastUrl = remember { mutableStateOf("") }
    // 已解析的动画，按 URL 缓存
    val cache = remember { mutableMapOf<String, SVGAVideoEntity>() }

    // The factory runs once; update runs again on recomposition. lastUrl is read without
    // observation so the writes to it below do not make update re-run by themselves.
    AndroidView(
        factory = SvgViewFactory,
        modifier = modifier,
        update = { view ->
            // 仅在 URL 变化时重新加载
            if (Snapshot.withoutReadObservation { lastUrl.value } != url) {
                // Recorded before loading so later updates with the same url are skipped while a
                // decode is still running.
                lastUrl.value = url

                // Clearing first means an empty or new url never leaves the old animation playing
                // while the next one loads.
                view.stopAnimation()
                view.setImageDrawable(null)

                if (url.isNotEmpty()) {
                    val cached = cache[url]
                    if (cached != null) {
                        // Cache hit: the animation starts at once, with no network work.
                        view.setImageDrawable(SvgaDrawable(cached))
                        view.startAnimation()
                    } else {
                        // URL() throws MalformedURLException for a string that is not a url, and
                        // that exception leaves the update block.
                        val parseUrl = URL(url)
                        parser.decodeFromURL(parseUrl, object : SVGAParser.ParseCompletion {
                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                // Cached even when stale, so switching back to this url later hits
                                // the cache.
                                cache[url] = videoItem
                                // Example: url A starts decoding, then url becomes B; A's result
                                // is cached here but not shown over B.
                                if (lastUrl.value != url) return
                                view.setImageDrawable(SvgaDrawable(videoItem))
                                view.startAnimation()
                            }

                            override fun onError() {
                                // Resetting lastUrl lets the next update with the same url try
                                // again instead of being skipped; a stale url leaves it alone.
                                if (lastUrl.value == url) lastUrl.value = ""
                            }
                        })
                    }
                }
            }
        }
    )

    // The key is the remembered map, so the effect is set up once and the cache is emptied only
    // when this composable leaves the composition.
    DisposableEffect(cache) {
        onDispose {
            cache.clear()
        }
    }
}

/**
 * Relationship card whose background image, avatars, optional animation and optional badge all
 * come from one RelationshipInfo.
 */
@Composable
 fun PartnerCard(
    modifier: Modifier = Modifier,
    relation: RelationshipInfo
) {
    // The clip rounds both the background and the content; matchParentSize lets the background
    // follow the size of the content rather than set it.
    Box(
        modifier = modifier.clip(RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // 底层：背景图
        Image(
            painter = painterResource(
                id = when (relation.type) {
                    RelationKind.Couple -> R.mipmap.s71
                    RelationKind.Bestie -> R.mipmap.s74
                    RelationKind.Soulmate -> R.mipmap.s7c
                }
            ),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Fit
        )

        // 上层：内容
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(28.dp))

            // Stacks the animation over the avatar row, centred at the top, with a 12dp inset.
            Box {
                // 左右图片与描述
                Row(
                    modifier = Modifier.wrapContentSize(),
                    horizontalArrangement = Arrangement.spacedBy(58.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ImageWithCaption(
                        imageUrl = relation.selfAvatarUrl,
                        caption = relation.selfName,
                    )
                    ImageWithCaption(
                        imageUrl = relation.targetAvatarUrl,
                        caption = relation.targetName,
                    )
                }

                // With no key nothing is drawn; if the key resolves to no resource, an empty url
                // is passed and the view stays blank.
                val currentBadgeUrl = relation.ringResKey
                if (currentBadgeUrl != null) {
                    SvgAnimationView(
                        url = AppResourceUtils.getResourceByKey(currentBadgeUrl)?.value ?: "",
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 12.dp)
                            .size(101.dp, 51.dp)
                    )
                }
            }

            Spacer(modifier = Modifier.height(20.dp))

            // 徽章
            if (relation.giftImgUrl != null && relation.giftName != null) {
                // Shown only when both gift fields are non-null, which also lets them be passed as
                // non-null Strings; the badge text is built from giftName and targetName.
                RelationshipBadge(
                    modifier = Modifier.padding(horizontal = 12.dp),
                    text = relation.giftImgUrl,
                    partnerName = relation.giftName,
                    relationshipType = relation.type,
                    currentName = relation.targetName
                )
            }

            // Bottom padding inside the card, below the badge or below the avatars when no badge
            // is shown.
            Spacer(modifier = Modifier.height(14.dp))
        }
    }
}
