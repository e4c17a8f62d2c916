/*
 * Opens external pages that a script asks for. handle reads an app link and a web link, accepting
 * any non-null value through toString, and fails if both are empty. It then starts a browsable
 * intent for each non-empty link on the Context given to the constructor. The app link is checked
 * with resolveActivity first and is only logged when nothing handles it. The web link is started
 * directly, and an ActivityNotFoundException turns into a failure reply. Otherwise the reply is
 * OK, even when the app link could not be opened.
 */
package app.jsbridge.command;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import bridge.LogFacade;
import app.jsbridge.commands.BridgeLogHelper;
import handler.BridgeHandler;
import app.response.ResponseFactory;
import app.text.StringDecoder;

import com.alnera.lib.js_bridge.model.JsResponseBody;

import java.util.Map;
import kotlin.coroutines.Continuation;

public final class OpenThirdPageHandler implements BridgeHandler {

    public static final Companion Companion = new Companion();

    public static final String NAME = "openThirdPage";

    /**
     * Used both for the PackageManager lookup and to start the activities.
     */
    private final Context context;

    public OpenThirdPageHandler(Context context) {
        this.context = context;
    }

    @Override
    public Object handle(Map<String, ? extends Object> params, Continuation<? super JsResponseBody> continuation) {
        LogFacade logger = LogFacade.INSTANCE;
        BridgeLogHelper.logMap("d0e79a9a", params, logger, "a4acbf8d85");

        Object appLinkValue = params != null ? params.get(StringDecoder.removeMarkers("app(Lin)k")) : null;
        // Unlike the log handler, this accepts any non-null value and converts it with toString,
        // so a number becomes its text form.
        String appLink = appLinkValue != null ? appLinkValue.toString() : null;
        Object webLinkValue = params != null ? params.get(StringDecoder.removeMarkers("web(Lin)k")) : null;
        String webLink = webLinkValue != null ? webLinkValue.toString() : null;

        // Example: appLink "" with webLink missing gives this failure; appLink "x" with no webLink
        // passes.
        if ((appLink == null || appLink.length() == 0) && (webLink == null || webLink.length() == 0)) {
            return ResponseFactory.buildResponse(null, 20001, StringDecoder.removeMarkers("app(Lin)k o*r w+ebL,ink- ca.n n/ot 0be 1emp2ty"));
        }

        if (appLink != null && appLink.length() != 0) {
            Intent appIntent = new Intent(StringDecoder.removeMarkers("and(roi)d.i*nte+nt.,act-ion..VI/EW"), Uri.parse(appLink));
            appIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector leaves resolution to the action, the category and
            // the data URI alone.
            appIntent.setComponent(null);
            appIntent.setSelector(null);
            if (appIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(appIntent);
            } else {
                // When no activity handles the app link, this is only logged. Execution continues
                // to the web link and can still end with an OK reply.
                logger.e("a4acbf8d85", "aa5233");
                logger.e("a4acbf8d85", "43067" + appLink + "37c251f5f2");
                logger.e("a4acbf8d85", "aa5233");
            }
        }

        // The web link is handled independently of the app link, so when both are given both are
        // started. If no activity handles the web link, an error reply is returned.
        if (webLink != null && webLink.length() != 0) {
            Intent webIntent = new Intent(StringDecoder.removeMarkers("and(roi)d.i*nte+nt.,act-ion..VI/EW"), Uri.parse(webLink));
            webIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            webIntent.setComponent(null);
            webIntent.setSelector(null);
            try {
                context.startActivity(webIntent);
            } catch (ActivityNotFoundException e) {
                return ResponseFactory.buildResponse(null, 20001, "webLink cannot be opened");
            }
        }

        // Reached when the app link was opened or only logged, and the web link was started or
        // absent.
        return ResponseFactory.buildOkResponse(null, null);
    }

    @Override
    public String name() {
        return StringDecoder.removeMarkers("ope(nTh)ird*Pag+e");
    }

    public static final class Companion {}
}
