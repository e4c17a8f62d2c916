/*
 * Top-level helpers that share no state: device and memory lookups, user-role checks through
 * UserManager, Glide avatar loading, dialog wiring, DER (ASN.1) parsing, AES string encryption,
 * sRGB color blending, packed-float geometry math and a hand-built Compose layout node. A few
 * depend on each other: getDeviceName reads through getSystemProperty, interpolateColor goes
 * through srgbToLinear and linearToSrgb, the role checks reuse isInterviewee, and decryptAes cuts
 * off the zero padding that encryptAes adds. Many string literals pass through
 * AppHelper.removeMarkers before they are used.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // composeContent: Compose's @PublishedApi ComposeUiNode and invalidApplier
package app.coroutine.intrinsics

import analytics2.HexDigits
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import app.audio2.DialogFactory
import app.audio2.ViewTypeChecker
import androidx.compose.runtime.invalidApplier
import app.format.StringUtils
import androidx.compose.ui.geometry.Rect as FloatRect
import app.group.model.GroupInfo
import app.group.model.BizGroupInfo as GroupInfoWithSession
import app.group.model.GroupMemberInfo
import app.image.target.ImageLoader
import app.layout.LayoutMeasurePolicy
import app.logging.LogFormatter
import androidx.compose.ui.node.ComposeUiNode
import app.session5.GroupSessionInfo
import app.storage.ActivityUtils
import parse.IntParser
import app.strings.StringUtils2
import app.text.AppHelper
import app.user.UserManager
import loops.LoopCounter
import app.format.ErrorLogHelper2
import chat.model.ContactItem
import chat.model.ContactTarget
import com.bumptech.glide.Glide
import com.alnera.lib.images.ImageRequests
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.DebouncedClickListener
import com.alnera.video.vibe.internal.dialog.FirstOptionClickListener
import com.alnera.video.vibe.internal.dialog.SecondOptionClickListener
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.net.URLEncoder
import java.util.NoSuchElementException
import java.util.Random
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.math.min

/**
 * Reads two system properties through getSystemProperty, each with the same fallback text, and
 * joins them with a separator built by LoopCounter. The trim then removes leading and trailing
 * whitespace and control characters (anything at or below ' '), so an empty value does not leave a
 * stray separator at either end.
 */
fun getDeviceName(): String? {
    val str = getSystemProperty(AppHelper.removeMarkers("ro.(pro)duc*t.m+anu,fac-tur.er"), AppHelper.removeMarkers("Unk(now)n"))
    val str2 = getSystemProperty(AppHelper.removeMarkers("ro.(pro)duc*t.m+ode,l"), AppHelper.removeMarkers("Unk(now)n"))
    return LoopCounter.newBuilder(str).append(AppHelper.removeMarkers(" ")).append(str2).toString().trim { it <= ' ' }
}

/**
 * Throws NullPointerException for null and does nothing otherwise. Because it is declared in this
 * package, unqualified checkNotNull calls in the package bind here before the default-imported
 * kotlin.checkNotNull.
 */
fun checkNotNull(value: Any?) {
    value ?: throw NullPointerException(AppHelper.removeMarkers("par(am )can* no+t b,e n-ull"))
}

fun encryptAes(param: String?): String? {
    val hexChar = HexDigits.hexChars
    // Picks one of 16 indices, and the key text is looked up from it; an index past the map size
    // gives a null key, which makes key!! throw inside the try so the function returns null.
    val key = Random(System.currentTimeMillis()).nextInt(16).let { i -> if (i < HexDigits.hexCodeMap.size()) HexDigits.hexCodeMap.get(hexChar[i].code) else null }


    var encryptBase64: String? = null
    try {
        val byteKey = key!!.toByteArray()
        val cipher = Cipher.getInstance(AppHelper.removeMarkers("AES(/CB)C/N*oPa+ddi,ng"))
        val blockSize: Int = cipher.getBlockSize()
        val dataBytes = param!!.toByteArray()
        var originalLength = dataBytes.size

        // NoPadding needs input in whole blocks, so the length is rounded up to the next multiple
        // of the block size; for example 20 bytes with a 16-byte block becomes 32, and 32 stays
        // 32.
        var dataLength = if (originalLength % blockSize != 0) originalLength + blockSize - originalLength % blockSize else originalLength

        val newDataBytes = ByteArray(dataLength)
        // The new array starts zeroed, so the tail past the data is zero bytes; decryptAes relies
        // on this when it ends the text at the first zero.
        System.arraycopy(dataBytes, 0, newDataBytes, 0, dataBytes.size)

        val secretKeySpec = SecretKeySpec(byteKey, AppHelper.removeMarkers("AES"))
        // The same key bytes serve as both the AES key and the CBC IV, so the key length must
        // match a valid AES key size and the block size, or init throws and null is returned.
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, IvParameterSpec(byteKey))

        val doFinal: ByteArray = cipher.doFinal(newDataBytes)

        // Base64.DEFAULT wraps output lines and ends with a newline, so callers get multi-line
        // text for longer inputs.
        encryptBase64 = Base64.encodeToString(doFinal, Base64.DEFAULT)
    } catch (e: Exception) {
        // Any failure, including a null param or a null key, leaves encryptBase64 null, which is
        // what the caller gets back.
        e.printStackTrace()
    }
    return encryptBase64
}

/**
 * Equal colors return at once whatever the fraction. Otherwise RGB channels are blended in linear
 * light while alpha stays linear throughout, so a midpoint between dark and bright colors comes
 * out brighter than a plain byte average.
 */
fun interpolateColor(fraction: Float, startColor: Int, endColor: Int): Int {
    if (startColor == endColor) {
        return startColor
    } else {
        // 分解颜色值（ARGB格式）
        val startA = (startColor shr 24 and 0xFF).toFloat() / 255.0f
        // Each channel byte is scaled to 0..1 before conversion, e.g. 0x80 gives 0.502.
        val startR = srgbToLinear((startColor shr 16 and 0xFF).toFloat() / 255.0f)
        val startG = srgbToLinear((startColor shr 8 and 0xFF).toFloat() / 255.0f)
        val startB = srgbToLinear((startColor and 0xFF).toFloat() / 255.0f)

        val endA = (endColor shr 24 and 0xFF).toFloat() / 255.0f
        val endR = srgbToLinear((endColor shr 16 and 0xFF).toFloat() / 255.0f)
        val endG = srgbToLinear((endColor shr 8 and 0xFF).toFloat() / 255.0f)
        val endB = srgbToLinear((endColor and 0xFF).toFloat() / 255.0f)

        // 在转换后的线性空间内进行插值计算
        var alpha = StringUtils.scaleAndOffset(endA, startA, fraction, startA)
        var red = StringUtils.scaleAndOffset(endR, startR, fraction, startR)
        var green = StringUtils.scaleAndOffset(endG, startG, fraction, startG)
        var blue = StringUtils.scaleAndOffset(endB, startB, fraction, startB)

        // 将插值结果转换回 sRGB 空间
        red = linearToSrgb(red)
        green = linearToSrgb(green)
        blue = linearToSrgb(blue)

        // 计算最终的ARGB颜色分量
        val finalA = Math.round(alpha * 255.0f)
        val finalR = Math.round(red * 255.0f)
        val finalG = Math.round(green * 255.0f)
        val finalB = Math.round(blue * 255.0f)

        // 将分量组合成最终颜色值
        return finalA shl 24 or (finalR shl 16) or (finalG shl 8) or finalB
    }
}


/**
 * Returns the continuation wrapped by the context's ContinuationInterceptor, such as a dispatcher,
 * or the same continuation when it cannot be intercepted.
 */
fun getIntercepted(continuation: Continuation<Any?>): Continuation<Any?> {
    return continuation.intercepted()
}

fun isInterviewee(): Boolean {
    // An anchor counts as an interviewee even with no current user; otherwise a missing user or a
    // non-true flag gives false.
    return UserManager.isAnchor() || ((UserManager.currentUserInfo()?.isInterviewee()) == true)
}

/**
 * Takes the first line of the file, splits it on whitespace, parses the second token as kilobytes
 * and divides by 1024 with integer division, e.g. 8000000 gives 7812.
 */
fun getTotalMemoryMb(): Long {
    return try {
        val meminfo = File(AppHelper.removeMarkers("/pr(oc/)mem*inf+o"))
        val reader = BufferedReader(FileReader(meminfo))
        val line = reader.readLine()
        val memTotalString = line.split(Regex(AppHelper.removeMarkers("\\s+")))[1]
        val totalMemoryKb = memTotalString.toLong()
        reader.close()
        totalMemoryKb / 1024 // 转换为MB
    } catch (e: Exception) {
        // Any failure (missing file, a short line, a non-numeric token) ends up here.
        0L // 如果出错，返回0
    }
}

fun isUnnamedInterviewee(): Boolean {
    // Only when ViewTypeChecker.matchesKind(0) holds; then isNamed must be exactly false, so a
    // missing user gives false.
    return if (ViewTypeChecker.matchesKind(
                    0
            )
    ) UserManager.currentUserInfo()?.isNamed == false && isInterviewee() else false
}

fun isNamedUser(): Boolean {
    // Same gate as isUnnamedInterviewee; a null user or null isNamed gives false.
    return if (ViewTypeChecker.matchesKind(0)) UserManager.currentUserInfo()?.isNamed == true else false
}




fun isInterviewee2(): Boolean {
    // Compares the raw utype string only, unlike isInterviewee, which also accepts anchors and the
    // user's own flag.
    return UserManager.currentUserInfo()?.utype == "interviewee"
}


fun loadAvatar(avatarView: ImageView, user: ContactItem) {
    // Nothing loads without a context, and a destroyed activity is skipped too, so Glide is never
    // bound to a dead screen.
    val context = avatarView.context ?: return // 尝试获取上下文
    if (!ActivityUtils.isDestroyed(context)) {
        val requestManager = Glide.with(avatarView)
        // Clearing first cancels any earlier request on this view, so a slow earlier load cannot
        // replace the image chosen below.
        requestManager.clear(avatarView)

        // 检查用户在线状态
        if (user.isOnline) {
            // The online state wins over every other rule, including the fixed IDs below.
            ImageRequests.load(requestManager, R.mipmap.slp).into(avatarView)
        } else {
            val userId = user.uid

            // 处理特定用户ID和组ID
            when (userId) {
                "99999999" -> ImageRequests.load(requestManager, R.mipmap.seh).into(avatarView)
                "99999998" -> ImageRequests.load(requestManager, R.mipmap.seg).into(avatarView)
                "99999997" -> ImageRequests.load(requestManager, R.mipmap.i3t).into(avatarView)
                "99999996" -> ImageRequests.load(requestManager, R.mipmap.i3s).into(avatarView)
                else -> {
                    // 处理特殊用户和组聊天
                    if (user.target is ContactTarget.TeamContact) {
                        // Team contacts always use one shared drawable and never look up a URL.
                        ImageRequests.load(requestManager, R.mipmap.i3j).into(avatarView)
                    } else {
                        // 检查是否有自定义头像URL
                        val avatarUrl = (user.target as? ContactTarget.UserContact)?.avatarUrl

                        when {
                            // A non-empty user avatar URL loads with sl7 as its placeholder;
                            // anything else, including a non-user target, shows sl7 directly.
                            !avatarUrl.isNullOrEmpty() -> ImageLoader.loadPlaceholder(
                                    context, avatarView, (user.target as? ContactTarget.UserContact)?.avatarUrl, placeHolder = R.mipmap.sl7
                            )
                            else -> ImageRequests.load(requestManager, R.mipmap.sl7).into(avatarView)
                        }

                    }
                }
            }
        }
    }
}



/**
 * Recursive DER reader: one tag byte, then a length, then the value. A SEQUENCE reads its whole
 * body into a new DerReader and parses children until that body is used up, so nested sequences
 * become nested Asn1Sequence trees. Empty input throws NoSuchElementException and an unknown tag
 * throws UnsupportedOperationException.
 */
fun parseAsn1Element(tlvBuffer: DerReader): Asn1Element {
    val tag = tlvBuffer.readBytes(1).firstOrNull() ?: throw NoSuchElementException("Array is empty.")
    return when (tag) {
        Asn1Tag.SEQUENCE.tagValue() -> {
            val length = tlvBuffer.readLength()
            val valueBuffer = DerReader(tlvBuffer.readBytes(length))
            val elements = mutableListOf<Asn1Element>()
            while (valueBuffer.pos < valueBuffer.buffer.size) {
                elements.add(parseAsn1Element(valueBuffer))
            }
            Asn1Sequence(elements)
        }

        Asn1Tag.INTEGER.tagValue() -> {
            val length = tlvBuffer.readLength()
            Asn1Element(Asn1Tag.INTEGER, tlvBuffer.readBytes(length))
        }

        Asn1Tag.NILL.tagValue() -> {
            // A DER NULL has no body and only a zero length byte, so one byte is skipped in place
            // of calling readLength.
            tlvBuffer.readBytes(1) // Consume the null value
            Asn1Element(Asn1Tag.NILL, null)
        }

        Asn1Tag.OBJECT.tagValue() -> {
            val length = tlvBuffer.readLength()
            // OBJECT, BITSTRING and OCTETSTRING keep their raw value bytes undecoded, as INTEGER
            // does.
            Asn1Element(Asn1Tag.OBJECT, tlvBuffer.readBytes(length))
        }

        Asn1Tag.BITSTRING.tagValue() -> {
            val length = tlvBuffer.readLength()
            Asn1Element(Asn1Tag.BITSTRING, tlvBuffer.readBytes(length))
        }

        Asn1Tag.OCTETSTRING.tagValue() -> {
            val length = tlvBuffer.readLength()
            Asn1Element(Asn1Tag.OCTETSTRING, tlvBuffer.readBytes(length))
        }

        else -> throw UnsupportedOperationException(LogFormatter.buildMessage("Uns(upp)ort*ed +ASN,.1 -Typ.e: ", StringBuilder(), tag))
    }
}
/**
 * Session and owner IDs that are not numeric become 0L. The member uid comes from ts, not from the
 * user object.
 */
fun createUserState(sessionInfo: GroupSessionInfo, ts: Long, user: com.alnera.video.vibe.data.model.user.UserInfo): GroupInfoWithSession {
    return GroupInfoWithSession(
            groupInfo = GroupInfo(
                    groupId = IntParser.parseLongOrNull(sessionInfo.sessionId) ?: 0L,
                    ownerUid = IntParser.parseLongOrNull(sessionInfo.ownerId) ?: 0L,
                    name = sessionInfo.name,
                    icon = sessionInfo.icon,
                    memberCount = sessionInfo.memberCount,
                    isMute = sessionInfo.groupIsMute,
                    status = sessionInfo.groupStatus
            ),
            userInfo = GroupMemberInfo(
                    uid = ts,
                    role = sessionInfo.groupRole,
                    isMute = sessionInfo.isMuted,
                    userInfo = user,
                    status = sessionInfo.status
            )
    )
}

fun showDialog(ctx: Context, cancelCallback: (String) -> Unit, submitCallback: () -> Unit) {
    // The view is inflated with no parent, so the dialog built from it supplies the layout frame.
    val view = LayoutInflaterHolder.layoutInflater(ctx).inflate(R.layout.d4b, null)
    val dialog = DialogFactory.createDialog(ctx, view, true, 24)

    val cancelButton = ErrorLogHelper2.findView(dialog, true, true, view, R.id.g7r) as TextView
    val submitButton = view.findViewById<TextView>(R.id.gf8)
    val uploadLogButton = view.findViewById<TextView>(R.id.g4a)

    // The cancel and submit buttons both get cancelCallback through their option listeners, and
    // only the upload-log button runs submitCallback, through a debounced listener.
    cancelButton.setOnClickListener(FirstOptionClickListener(cancelButton, cancelCallback))
    submitButton.setOnClickListener(SecondOptionClickListener(submitButton, cancelCallback))
    uploadLogButton.setOnClickListener(DebouncedClickListener(uploadLogButton, submitCallback))

    dialog.show()
}

/**
 * Standard sRGB decode: a linear segment below 0.04045, then a 2.4 power curve; for example 0.5
 * maps to about 0.214.
 */
fun srgbToLinear(value: Float): Float {
    return if ((value <= 0.04045f)) {
        value / 12.92f
    } else {
        Math.pow((((value + 0.055f) / 1.055f).toDouble()), 2.4f.toDouble()).toFloat()
    }
}

/**
 * Inverse of srgbToLinear; the exponent is 1/2.4, so 0.214 maps back to about 0.5, and the
 * 0.0031308 threshold is 0.04045 / 12.92.
 */
fun linearToSrgb(value: Float): Float {
    return if ((value <= 0.0031308f)) {
        value * 12.92f
    } else {
        (Math.pow(value.toDouble(), 0.41666666f.toDouble()) * 1.055f.toDouble() - 0.055f.toDouble()).toFloat()
    }
}

/**
 * The float's raw bits fill the upper 32 bits, and bit 0 (vertical) and bit 1 (initial) sit in the
 * lower half; for example 1.0f with both flags gives 0x3F80000000000003.
 */
fun packFloatAndFlags(value: Float, isVertical: Boolean, isInitial: Boolean): Long {
    var flags = 0L
    if (isVertical) flags = flags or 0x1L
    if (isInitial) flags = flags or 0x2L
    // The sign extension from toLong is shifted out by shl 32, so negative floats pack correctly.
    val floatBits = java.lang.Float.floatToRawIntBits(value).toLong()
    return (floatBits shl 32) or (flags and 0xFFFFFFFFL)
}

/**
 * left holds the origin and right the size, x in the high 32 bits and y in the low; for example
 * (10f, 20f) and (30f, 40f) give Rect(10, 20, 40, 60).
 */
fun unpackRect(left: Long, right: Long): FloatRect {
    return FloatRect(
            left = java.lang.Float.intBitsToFloat((left shr 32).toInt()),
            top = java.lang.Float.intBitsToFloat((left and 0xFFFFFFFF).toInt()),
            right = java.lang.Float.intBitsToFloat((left shr 32).toInt()) + java.lang.Float.intBitsToFloat(
                    (right shr 32).toInt()
            ),
            bottom = java.lang.Float.intBitsToFloat((left and 0xFFFFFFFF).toInt()) + java.lang.Float.intBitsToFloat(
                    (right and 0xFFFFFFFF).toInt()
            )
    )
}

/**
 * Fit-inside scale: the smaller of the two ratios, so both dimensions fit; a 200x100 size into
 * 100x100 gives min(0.5, 1.0) = 0.5. A zero dimension gives an infinite or NaN ratio from float
 * division.
 */
fun computeScale(size: Long, dst: Long): Float {
    val dstWidth = java.lang.Float.intBitsToFloat((dst shr 32).toInt())
    val width = java.lang.Float.intBitsToFloat((size shr 32).toInt())
    val dstHeight = java.lang.Float.intBitsToFloat((dst and 0xFFFFFFFF).toInt())
    val height = java.lang.Float.intBitsToFloat((size and 0xFFFFFFFF).toInt())
    return min(dstWidth / width, dstHeight / height)
}
/**
 * Hand-expanded Compose Layout node with LayoutMeasurePolicy. startReusableNode must pair with the
 * endNode at the end. On first composition a new node is created, and on recomposition the
 * existing one is reused. Each Updater.set applies its value only when inserting or when the value
 * has changed.
 */
@OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)
fun composeContent(
        modifier: Modifier,
        composer: Composer,
) {
    val measurePolicy = LayoutMeasurePolicy
    val compositeKeyHash = composer.compoundKeyHash
    val materialized = composer.materialize(modifier)
    val localMap = composer.currentCompositionLocalMap
    val factory = ComposeUiNode.Constructor
    // Fails fast when the composer's applier has the wrong type, before any node is touched.
    if (composer.applier !is Applier<*>) {
        invalidApplier()
    }
    composer.startReusableNode()
    if (composer.inserting) {
        composer.createNode(factory)
    } else {
        composer.useNode()
    }
    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
    // only update the key hash when inserting or when it changed
    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
        Updater<ComposeUiNode>(composer).set(compositeKeyHash, setCompositeKeyHash)
    }
    composer.endNode()
}

/**
 * Calls the static get(String, String) through reflection; the class passed as receiver is ignored
 * for a static method. Any exception returns defaultValue, but a null result from the method is
 * returned as null.
 */
fun getSystemProperty(key: String, defaultValue: String): String? {
    var value: String? = defaultValue
    try {
        val classType = Class.forName(AppHelper.removeMarkers("and(roi)d.o*s.S+yst,emP-rop.ert/ies"))
        val getMethod = classType.getMethod(AppHelper.removeMarkers("get"), *arrayOf(String::class.java, String::class.java))
        value = getMethod.invoke(classType, *arrayOf<Any>(key, defaultValue)) as String?
    } catch (e: Exception) {
    }
    return value
}

/**
 * The joiner depends on whether url already contains the query delimiter. The value is
 * form-encoded by URLEncoder, so a space becomes '+', but the name is appended as given.
 */
fun appendQueryParam(url: String, param: String, value: String): String {
    return url + AppHelper.removeMarkers(
            if (StringUtils2.contains(url, AppHelper.removeMarkers("?"), false)) "&" else "?"
    ) + param + "=" + URLEncoder.encode(
            value,
            AppHelper.removeMarkers("UTF(-8")
    )
}
fun decryptAes(param: String?): String? {
    var decryptResult: String? = null
    val hexChar = HexDigits.hexChars
    // The key is chosen the same way as in encryptAes, so decryption only works when both calls
    // pick the same entry.
    val key = Random(System.currentTimeMillis()).nextInt(16).let { i -> if (i < HexDigits.hexCodeMap.size()) HexDigits.hexCodeMap.get(hexChar[i].code) else null }
    // Null or empty input skips decryption and returns null.
    if (!TextUtils.isEmpty(param)) {
        try {
            val keyBytes = key!!.toByteArray()
            val decode = Base64.decode(param, Base64.DEFAULT)
            val instance = Cipher.getInstance(AppHelper.removeMarkers("AES(/CB)C/N*oPa+ddi,ng"))
            // Mode 2 is Cipher.DECRYPT_MODE, and the key doubles as the IV to match encryptAes.
            instance.init(2, SecretKeySpec(keyBytes, AppHelper.removeMarkers("AES")), IvParameterSpec(keyBytes))
            val decrypted = instance.doFinal(decode)
            decryptResult = if (decrypted == null) {
                AppHelper.removeMarkers("")
            } else {
                // the text ends at the first zero byte of the padding
                var length = 0
                while (length < decrypted.size && decrypted[length].toInt() != 0) {
                    length++
                }
                // The bytes are decoded with the platform default charset; for example 20 text
                // bytes followed by 12 padding zeros give a length of 20.
                kotlin.text.String(decrypted, 0, length)
            }
        } catch (e: Exception) {
            // A bad Base64 string, a wrong key or a length that is not a whole number of blocks
            // lands here, leaving the result null.
            e.printStackTrace()
        }
    }
    return decryptResult
}
