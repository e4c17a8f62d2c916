/*
 * Converts decoration data between the DecorationItem and PackageItem2 types and the SyviNexData
 * and PackageItem model types. toPackageItem relies on toSyviNexData for each of its two frames.
 * toSyviNexParams goes the other way, from SyviNexData back to a DecorationItem. Chat-frame data
 * is copied between BackgroundImageUrls and ChatFrameItem in both directions, and a missing chat
 * frame stays null on either side.
 */
package app.syvinex;

import okio.ByteString;

import app.decoration.BackgroundImageUrls;
import app.decoration.DecorationItem;
import app.decoration.PackageItem2;
import app.text.StringDecoder.AppHelper;

import com.alnera.video.vibe.data.model.user.ChatFrameItem;
import com.alnera.video.vibe.data.model.user.SyviNexData;
import com.alnera.video.vibe.data.model.user.PackageItem;

// Dress up mapper.
public final class SyviNexMapper
{

    public static final PackageItem toPackageItem( PackageItem2 $this$toPackageItem )
    {
        DecorationItem avatarFrame;
        DecorationItem chatFrame;
        // Each frame is converted only when present. A PackageItem2 without an avatar frame gives
        // a PackageItem whose avatar slot is null, and the chat frame is handled the same way.
        return new PackageItem( ( avatarFrame = $this$toPackageItem.getAvatarFrame() ) != null ? SyviNexMapper.toSyviNexData( avatarFrame ) : null, ( chatFrame = $this$toPackageItem.getChatFrame() ) != null ? SyviNexMapper.toSyviNexData( chatFrame ) : null );
    }

    public static final DecorationItem toSyviNexParams( SyviNexData $this$toSyviNexParams )
    {
        // Each nullable string read from SyviNexData is replaced, when null, by the value of
        // AppHelper.removeMarkers(""), before it reaches the DecorationItem constructor.
        String name = $this$toSyviNexParams.getName();
        if( name == null )
        {
            name = AppHelper.removeMarkers( "" );
        }
        String itemType = $this$toSyviNexParams.getRscType();
        if( itemType == null )
        {
            itemType = AppHelper.removeMarkers( "" );
        }
        // The icon value becomes itemUrl, which goes into the seventh constructor slot, after the
        // static and animated image URLs. rscUrl becomes the static image URL.
        String itemUrl = $this$toSyviNexParams.getIcon();
        if( itemUrl == null )
        {
            itemUrl = AppHelper.removeMarkers( "" );
        }
        String itemAnimImageUrl = $this$toSyviNexParams.getAnimUrl();
        if( itemAnimImageUrl == null )
        {
            itemAnimImageUrl = AppHelper.removeMarkers( "" );
        }
        String itemStaticImageUrl = $this$toSyviNexParams.getRscUrl();
        if( itemStaticImageUrl == null )
        {
            itemStaticImageUrl = AppHelper.removeMarkers( "" );
        }
        long expireAt = $this$toSyviNexParams.getExpireAt();
        // A null chat frame stays null. Otherwise each of its six URLs gets the same null
        // replacement, and a BackgroundImageUrls is built with an empty ByteString last.
        ChatFrameItem chatFrameItem = $this$toSyviNexParams.getChatFrameRsc();
        BackgroundImageUrls chatFrameRsc;
        if( chatFrameItem == null )
        {
            chatFrameRsc = null;
        } else
        {
            String backgroundImageUrl = chatFrameItem.getBackgroundUrl();
            if( backgroundImageUrl == null )
            {
                backgroundImageUrl = AppHelper.removeMarkers( "" );
            }

            String backgroundIosUrl = chatFrameItem.getBackgroundIosUrl();
            if( backgroundIosUrl == null )
            {
                backgroundIosUrl = AppHelper.removeMarkers( "" );
            }

            String upperLeft = chatFrameItem.getUpperLeftUrl();
            if( upperLeft == null )
            {
                upperLeft = AppHelper.removeMarkers( "" );
            }

            String upperRight = chatFrameItem.getUpperRightUrl();
            if( upperRight == null )
            {
                upperRight = AppHelper.removeMarkers( "" );
            }

            String lowerLeft = chatFrameItem.getLowerLeftUrl();
            if( lowerLeft == null )
            {
                lowerLeft = AppHelper.removeMarkers( "" );
            }

            String lowerRight = chatFrameItem.getLowerRightUrl();
            if( lowerRight == null )
            {
                lowerRight = AppHelper.removeMarkers( "" );
            }

            chatFrameRsc = new BackgroundImageUrls( backgroundImageUrl, backgroundIosUrl, upperLeft, upperRight, lowerLeft, lowerRight, ByteString.EMPTY );
        }

        // The first two strings, the 0 and the ninth string are fixed here and are not taken from
        // the SyviNexData.
        return new DecorationItem( "", "", name, itemType, itemStaticImageUrl, itemAnimImageUrl, itemUrl, 0, "", chatFrameRsc, expireAt, ByteString.EMPTY );
    }

    public static final SyviNexData toSyviNexData( DecorationItem $this$toSyviNexData )
    {
        // Unlike toSyviNexParams, this direction adds no defaults: each string is copied as
        // returned, null included.
        String itemName = $this$toSyviNexData.getItem_name();
        String itemRscType = $this$toSyviNexData.getItem_rsc_type();
        String itemDisplayUrl = $this$toSyviNexData.getItem_display_url();
        String itemAnimUrl = $this$toSyviNexData.getItem_anim_url();
        String itemRscUrl = $this$toSyviNexData.getItem_rsc_url();
        long expireAt = $this$toSyviNexData.getExpire_at();
        BackgroundImageUrls chatFrameRsc = $this$toSyviNexData.getChat_frame_rsc();
        ChatFrameItem chatFrameItem;
        // BackgroundImageUrls carries a trailing ByteString that ChatFrameItem has no slot for, so
        // only the six URLs are carried over.
        if( chatFrameRsc == null )
        {
            chatFrameItem = null;
        } else
        {
            String backgroundUrl = chatFrameRsc.getBackgroundUrl();
            String backgroundIosUrl = chatFrameRsc.getBackgroundIosUrl();
            String upperLeftUrl = chatFrameRsc.getUpperLeftUrl();
            String upperRightUrl = chatFrameRsc.getUpperRightUrl();
            String lowerLeftUrl = chatFrameRsc.getLowerLeftUrl();
            String lowerRightUrl = chatFrameRsc.getLowerRightUrl();
            chatFrameItem = new ChatFrameItem( backgroundUrl, backgroundIosUrl, upperLeftUrl, upperRightUrl, lowerLeftUrl, lowerRightUrl );
        }

        return new SyviNexData( itemName, itemRscType, itemDisplayUrl, itemAnimUrl, itemRscUrl, expireAt, chatFrameItem );
    }
}
