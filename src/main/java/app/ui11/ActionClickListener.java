/*
 * Turns one tap into one of five actions on the object it was built with. Case 0 does most of the
 * work. It inflates a centered dialog that lists account and build values, shows stored preference
 * flags as selected icons, and fills text fields from the account service, KvStore and
 * UserManager. That state is read once, when the dialog opens, and then each row, icon and label
 * gets its own listener. Those listeners share the ConfirmDialogHelper instance, the dialog or the
 * matching field. The remaining cases forward to a back press, an update flow, a cash action or an
 * input reset on the target.
 */
package app.ui11;

import app.ui.adapter.ClickHandler;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AboutFragment;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.ListPageFragment;
import app.update3.UpdatePromptActivity;

import app.analytics2.EventRecord;
import app.device5.AppInfo;
import app.audio2.DialogFactory;
import app.audio2.Logger;
import app.call3.LoginFlags;
import app.debug2.ClickDispatcher;
import app.debug2.FlagToggleListenerD;
import app.debug2.DialogDismissListener;
import app.debug2.FlagToggleListenerA;
import app.debug2.FlagToggleListenerB;
import app.debug2.FlagToggleListenerC;
import app.debug2.ImageClickListener;
import app.debug2.ItemCopyClickHandler;
import app.debug2.LabelContent;
import app.debug2.OpenPrivateChatClickListener;
import app.debug2.ConfirmDialogHelper;
import app.debug2.TitleItemAdapter;
import app.debug2.WebDebugToggleListener;
import app.lobby.BooleanConstants;
import app.log3.FlagDefaults;
import app.profile.MeFragment;
import app.relation.view.FunctionEntrance;
import app.settings.store.AppSettings;
import app.splash2.EditTextClickListener;
import app.storage.KvStore;
import app.text.AppHelper;
import ui.click.ClickActionListener;
import app.ui6.DataBindingAdapter;
import app.ui6.LtrDialog;
import app.ui6.RecyclerClickHelper;
import app.ui6.ViewIndexPredicate;
import app.update.UpdateDialog;
import app.update2.UpdateChecker;
import app.user.UserManager;
import app.wallet.ToggleClickListener;
import app.wallet.WalletClickListener;
import logging.LogFormatter;
import kotlin.Lazy;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnera.lib.images.DrawableHelper;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Click listener whose behaviour is chosen by actionId. Each case casts target to a different
 * type, so the pair passed to the constructor must match: 0 needs an AboutFragment, 1 a
 * ListPageFragment, 2 an UpdatePromptActivity, 3 a MeFragment and 4 a BaseCallChatFragment. Any
 * other id does nothing, and a mismatched type fails with ClassCastException on click.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; onClick switches on it each time and never changes it.
     */
    public final int actionId;

    /**
     * Held as Object, so nothing checks at compile time that it fits actionId; the cast inside the
     * chosen case is the only check.
     */
    public final Object target;

    public ActionClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Never assigned, so it is still null where case 2 falls back to it when updateButton is
        // null.
        View fallbackView = null;
        Object target = this.target;
        switch (this.actionId) {
            case 0:
                {
                    // The fragment serves as the Context for inflation, for building the dialog
                    // and for the package-manager lookups below.
                    AboutFragment aboutFragment = (AboutFragment) target;
                    int classInit = AboutFragment.$stable;
                    ConfirmDialogHelper restartDialogHelper = ConfirmDialogHelper.INSTANCE;
                    restartDialogHelper.getClass();
                    // Inflated with a null parent, so the root's layout params from the XML are
                    // not applied at this point.
                    View contentView = LayoutInflaterHolder.from(aboutFragment).inflate(R.layout.d_p, (ViewGroup) null);
                    LtrDialog dialog = DialogFactory.createCenteredDialog(aboutFragment, contentView);
                    dialog.setOnDismissListener(new DialogDismissListener());
                    RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.ota);
                    // The adapter is attached while still empty; its rows are supplied further
                    // down by setItems once the label list is complete.
                    DataBindingAdapter dataBindingAdapter = new TitleItemAdapter(null);
                    recyclerView.setAdapter(dataBindingAdapter);
                    // Four fixed rows, in order: the uid from UserManager, a constant value,
                    // AppInfo.describe of the fragment, and the installed version code. Every
                    // label passes through AppHelper.decode.
                    LabelContent[] labels = new LabelContent[4];
                    labels[0] = new LabelContent(AppHelper.decode("uid(\uff1a"), UserManager.getUid());
                    labels[1] = new LabelContent(AppHelper.decode("rea(lVe)rsi*onN+ame,\uff1a"), AppHelper.decode("V4.(6.1)-re*lea+se"));
                    labels[2] = new LabelContent(AppHelper.decode("ver(sio)nNa*me\uff1a"), AppInfo.describe(aboutFragment));
                    String versionCodeLabel = AppHelper.decode("ver(sio)nCo*de\uff1a");
                    PackageManager packageManager = aboutFragment.getPackageManager();
                    // Stays 0 if the package lookup throws, so the last row then reads "0" and the
                    // dialog still opens.
                    int versionCode = 0;
                    try {
                        versionCode = packageManager.getPackageInfo(aboutFragment.getPackageName(), 0).versionCode;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    labels[3] = new LabelContent(versionCodeLabel, String.valueOf(versionCode));
                    // This one list goes both to the adapter and to the long-click copy handler
                    // built on the next line.
                    ArrayList labelList = AppHelper.toMutableArrayList(labels);
                    dataBindingAdapter.setItems(labelList);
                    ItemCopyClickHandler itemCopyClickHandler = new ItemCopyClickHandler(aboutFragment, labelList);
                    // If a RecyclerClickHelper is already stored under this tag, only its
                    // long-click handler is replaced. Otherwise a new helper is built for this
                    // RecyclerView with the flag set to true.
                    Object tag = recyclerView.getTag(R.id.nig);
                    if (tag == null) {
                        RecyclerClickHelper recyclerClickHelper = new RecyclerClickHelper(recyclerView, true);
                        recyclerClickHelper.onItemLongClick = new ViewIndexPredicate(itemCopyClickHandler);
                    } else {
                        ((RecyclerClickHelper) tag).onItemLongClick = new ViewIndexPredicate(itemCopyClickHandler);
                    }
                    // These lookups only feed the initial display. Several of the same ids are
                    // looked up again further down to attach listeners.
                    ImageView imageView = (ImageView) contentView.findViewById(R.id.o06);
                    ImageView imageView2 = (ImageView) contentView.findViewById(R.id.o2s);
                    EditText editText = (EditText) contentView.findViewById(R.id.no8);
                    EditText editText2 = (EditText) contentView.findViewById(R.id.noa);
                    EditText editText3 = (EditText) contentView.findViewById(R.id.nof);
                    EditText editText4 = (EditText) contentView.findViewById(R.id.nok);
                    EditText editText5 = (EditText) contentView.findViewById(R.id.no5);
                    EditText editText6 = (EditText) contentView.findViewById(R.id.noo);
                    TextView textView = (TextView) contentView.findViewById(R.id.gbp);
                    ImageView iv2 = (ImageView) contentView.findViewById(R.id.o0k);
                    ImageView iv3 = (ImageView) contentView.findViewById(R.id.o9m);
                    ImageView iv4 = (ImageView) contentView.findViewById(R.id.o08);
                    ImageView iv5 = (ImageView) contentView.findViewById(R.id.nqy);
                    ImageView iv6 = (ImageView) contentView.findViewById(R.id.o2o);
                    ImageView iv7 = (ImageView) contentView.findViewById(R.id.o05);
                    ImageView iv8 = (ImageView) contentView.findViewById(R.id.o9z);
                    ImageView iv9 = (ImageView) contentView.findViewById(R.id.nmr);
                    Lazy lazyValue = AppSettings.prefsLazy;
                    // Each icon's selected state mirrors one stored flag. Nothing in this block
                    // writes a flag except the has-sim key further down.
                    imageView.setSelected(AppSettings.isNetworkVerify());
                    imageView2.setSelected(AppSettings.isSearchEnabled());
                    // The first, second and fourth text fields come from the account service; the
                    // third is filled from KvStore just after.
                    editText.setText(LoginFlags.getAccountService().getUserId());
                    editText2.setText(LoginFlags.getAccountService().getAccessToken());
                    KvStore kvStore = KvStore.instance;
                    String openTimeKey = AppHelper.decode("key(_op)en_*tim+e");
                    kvStore.getClass();
                    // The stored long value is shown as a plain decimal string, for example 1700
                    // becomes "1700".
                    editText3.setText(String.valueOf(KvStore.getLong(openTimeKey)));
                    editText4.setText(LoginFlags.getAccountService().getAccountUid());
                    String countryKey = AppHelper.decode("cou");
                    // The field is filled from UserManager.getCountry() only when the store
                    // already holds this key, and that value is also logged. Otherwise the field's
                    // current text, read right after inflation, is written to the store under the
                    // key.
                    if (!KvStore.mmkv().containsKey(countryKey)) {
                        String typedCountry = editText5.getText().toString();
                        String storeKey = AppHelper.decode("cou");
                        kvStore.getClass();
                        KvStore.putValue(typedCountry, storeKey);
                    } else {
                        String country = UserManager.getCountry();
                        Logger logger = Logger.INSTANCE;
                        Logger.info(AppHelper.decode("dq-(abo)ut"), AppHelper.decode("eas(ter)Egg*Cou+=").concat(country));
                        editText5.setText(country);
                    }
                    editText6.setText(UserManager.getLanguage());
                    // The builder starts with the decoded label prefix; the fingerprint or its
                    // fallback is appended just before the text is set.
                    StringBuilder sb = new StringBuilder().append(AppHelper.decode("sha(1\uff1a"));
                    Context context = contentView.getContext();
                    String fingerprint;
                    // SHA-1 fingerprint of the signing certificate, as colon-separated hex
                    l1: {
                        try {
                            // Flag 64 is the value of PackageManager.GET_SIGNATURES, which makes
                            // the signatures array available on the returned PackageInfo.
                            Signature[] signatures = context.getPackageManager()
                                    .getPackageInfo(context.getPackageName(), 64).signatures;
                            Signature signature;
                            byte[] signatureBytes;
                            // Only the first signature is hashed. A null array or a null first
                            // entry leads to hashing an empty byte array instead.
                            if (signatures != null && (signature = signatures[0]) != null) {
                                signatureBytes = signature.toByteArray();
                            } else {
                                signatureBytes = null;
                            }
                            byte[] digestInput = signatureBytes == null ? new byte[0] : signatureBytes;
                            byte[] digest = MessageDigest.getInstance(AppHelper.decode("SHA(1")).digest(digestInput);
                            StringBuffer stringBuffer = new StringBuffer();
                            for (byte b : digest) {
                                // Masking with 0xff turns the signed byte into 0 to 255 before
                                // formatting. For example, byte -1 gives "ff", upper-cased to
                                // "FF", and byte 10 gives "A".
                                String hex = Integer.toHexString(b & 0xff).toUpperCase(Locale.US);
                                // A single hex digit, such as the "A" from byte 10, gets a prefix
                                // so that every byte takes two digits.
                                if (hex.length() == 1) {
                                    stringBuffer.append(AppHelper.decode("0"));
                                }
                                stringBuffer.append(hex);
                                stringBuffer.append(AppHelper.decode(":"));
                            }
                            String joined = stringBuffer.toString();
                            // Drops the last character, the separator that followed the final
                            // byte, so the text ends with a hex digit.
                            fingerprint = joined.substring(0, joined.length() - 1);
                            // Leaves the labelled block with the fingerprint set, skipping the
                            // fallback assignment below.
                            break l1;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        // Reached only after one of the two caught exceptions. Any other exception
                        // propagates out of onClick.
                        fingerprint = AppHelper.decode("");
                    }
                    textView.setText(sb.append(fingerprint).toString());
                    Lazy lazyValue2 = AppSettings.prefsLazy;
                    // When the key is missing, this icon defaults to unselected; the one two lines
                    // below defaults to selected.
                    iv2.setSelected(AppSettings.getPrefs().getBoolean(AppHelper.decode("ue_(too)l_e*nab+le"), false));
                    iv3.setSelected(AppSettings.isVpnEnabled());
                    iv4.setSelected(AppSettings.getPrefs().getBoolean(AppHelper.decode("ue_(dok)it_*too+l_e,nab-le"), true));
                    // On the first open without the key, the icon shows selected and true is
                    // written, so later opens read the stored value through isHasSimEnabled.
                    if (!AppSettings.getPrefs().contains(AppHelper.decode("has(_si)m_e*nab+le"))) {
                        iv5.setSelected(true);
                        AppSettings.getPrefs().putBoolean(AppHelper.decode("has(_si)m_e*nab+le"), true);
                    } else {
                        iv5.setSelected(AppSettings.isHasSimEnabled());
                    }
                    iv6.setSelected(AppSettings.isRootEnabled());
                    iv7.setSelected(AppSettings.isScreenshotEnabled());
                    iv8.setSelected(AppSettings.isWebDebugEnabled());
                    iv9.setSelected(AppSettings.isBiDebug());
                    // The inflated view's Context is what the toggle and label listeners receive,
                    // rather than the fragment reference.
                    Context listenerContext = contentView.getContext();
                    // Ids such as R.id.o06, R.id.o2s and R.id.no8 repeat lookups made above, so
                    // these locals point at views that already hold their initial state.
                    TextView tvChangeUid = (TextView) contentView.findViewById(R.id.g0p);
                    TextView tvClose = (TextView) contentView.findViewById(R.id.gb5);
                    ImageView ivClose = (ImageView) contentView.findViewById(R.id.nm5);
                    TextView tvDone = (TextView) contentView.findViewById(R.id.g1k);
                    LinearLayout ll1 = (LinearLayout) contentView.findViewById(R.id.o6a);
                    ImageView iv1 = (ImageView) contentView.findViewById(R.id.o06);
                    LinearLayout ll2 = (LinearLayout) contentView.findViewById(R.id.o6x);
                    ImageView iv12 = (ImageView) contentView.findViewById(R.id.o2s);
                    LinearLayout ll3 = (LinearLayout) contentView.findViewById(R.id.o6q);
                    ImageView imageView3 = (ImageView) contentView.findViewById(R.id.o0k);
                    LinearLayout ll4 = (LinearLayout) contentView.findViewById(R.id.o6g);
                    ImageView imageView4 = (ImageView) contentView.findViewById(R.id.o08);
                    LinearLayout ll5 = (LinearLayout) contentView.findViewById(R.id.o6e);
                    ImageView imageView5 = (ImageView) contentView.findViewById(R.id.o2o);
                    LinearLayout ll6 = (LinearLayout) contentView.findViewById(R.id.o68);
                    ImageView imageView6 = (ImageView) contentView.findViewById(R.id.nqy);
                    LinearLayout ll7 = (LinearLayout) contentView.findViewById(R.id.o6y);
                    ImageView imageView7 = (ImageView) contentView.findViewById(R.id.o9m);
                    LinearLayout ll8 = (LinearLayout) contentView.findViewById(R.id.o6z);
                    ImageView iv82 = (ImageView) contentView.findViewById(R.id.o9z);
                    ImageView iv92 = (ImageView) contentView.findViewById(R.id.nmr);
                    LinearLayout ll9 = (LinearLayout) contentView.findViewById(R.id.o6w);
                    ImageView iv10 = (ImageView) contentView.findViewById(R.id.o05);
                    TextView tvVersion = (TextView) contentView.findViewById(R.id.g_n);
                    EditText etUid = (EditText) contentView.findViewById(R.id.nok);
                    TextView tvCopyBtn = (TextView) contentView.findViewById(R.id.g7l);
                    EditText etId = (EditText) contentView.findViewById(R.id.no8);
                    TextView tvIdLabel = (TextView) contentView.findViewById(R.id.g75);
                    EditText etAccessToken = (EditText) contentView.findViewById(R.id.noa);
                    TextView tvToken = (TextView) contentView.findViewById(R.id.g7o);
                    EditText etCoupon = (EditText) contentView.findViewById(R.id.no5);
                    TextView tvCount = (TextView) contentView.findViewById(R.id.g7k);
                    EditText etLanguage = (EditText) contentView.findViewById(R.id.noo);
                    TextView tvEgg = (TextView) contentView.findViewById(R.id.g7b);
                    EditText etTime = (EditText) contentView.findViewById(R.id.nof);
                    TextView tvTime = (TextView) contentView.findViewById(R.id.g77);
                    // The row and icon listeners all share the same ConfirmDialogHelper instance,
                    // and each gets the icon it should update.
                    tvChangeUid.setOnClickListener(new OpenPrivateChatClickListener(tvChangeUid, listenerContext, restartDialogHelper));
                    // The close icon and the done label each take the dialog itself, through
                    // different listener classes and ids.
                    ivClose.setOnClickListener(new ClickDispatcher(dialog, 0));
                    tvDone.setOnClickListener(new CloseClickListener(dialog, 3));
                    // Both the row and its icon get the same listener type with the same icon, so
                    // a tap on either one triggers that toggle.
                    ll1.setOnClickListener(new ImageClickListener(restartDialogHelper, listenerContext, iv1));
                    iv1.setOnClickListener(new ImageClickListener(restartDialogHelper, listenerContext, iv1));
                    ll2.setOnClickListener(new ClickHandler(restartDialogHelper, 1, listenerContext, iv12));
                    ll3.setOnClickListener(new ToggleClickListener(1, restartDialogHelper, imageView3));
                    ll4.setOnClickListener(new app.debug2.ActionClickListener(0, restartDialogHelper, imageView4));
                    ll5.setOnClickListener(new FlagToggleListenerA(ll5, restartDialogHelper, imageView5));
                    ll6.setOnClickListener(new FlagToggleListenerB(ll6, restartDialogHelper, imageView6));
                    ll7.setOnClickListener(new FlagToggleListenerC(ll7, restartDialogHelper, imageView7));
                    ll8.setOnClickListener(new WebDebugToggleListener(ll8, restartDialogHelper, iv82));
                    // Here the icon itself, not a surrounding row, takes the listener and is
                    // passed in both positions.
                    iv92.setOnClickListener(new FlagToggleListenerD(iv92, restartDialogHelper, iv92));
                    ll9.setOnClickListener(new WalletClickListener(1, restartDialogHelper, iv10));
                    tvClose.setOnClickListener(new WindowBackClickListener(tvClose, 2));
                    // Each label from here down gets the edit field next to it, so its action
                    // works on whatever text the user has typed there.
                    tvCopyBtn.setOnClickListener(new MultiClickHandler(etUid, 2));
                    tvIdLabel.setOnClickListener(new app.ui12.ClickDispatcher(etId, 1));
                    tvToken.setOnClickListener(new EditTextClickListener(etAccessToken, 3));
                    tvCount.setOnClickListener(new DialogActionClick(etCoupon, 2));
                    tvEgg.setOnClickListener(new DialogClickHandler(etLanguage, 3));
                    tvTime.setOnClickListener(new ClickActionListener(etTime, 3));
                    tvVersion.setOnClickListener(new SettingsClickHandler(listenerContext, 3));
                    // Shown only after every listener is attached, so no visible control is ever
                    // without its handler.
                    dialog.show();
                    Logger logger = Logger.INSTANCE;
                    Logger.info(AppHelper.decode("dq-(abo)ut"), AppHelper.decode("sho(wDi)alo*g"));
                    return;
                }
            case 1:
                {
                    ListPageFragment listPageFragment = (ListPageFragment) target;
                    int classInit = ListPageFragment.$stable;
                    // The click acts like the back key on the list page.
                    listPageFragment.onBackPressed();
                    return;
                }
            case 2:
                {
                    UpdatePromptActivity updatePromptActivity = (UpdatePromptActivity) target;
                    // The button is made non-clickable first, so further taps are ignored while
                    // the update call below runs. Nothing in this case makes it clickable again,
                    // including when the call fails.
                    View updateButton = updatePromptActivity.updateButton;
                    (updateButton == null ? null : updateButton).setClickable(false);
                    String eventName = AppHelper.decode("upd(ate)_fo*rce+_cl,ick");
                    // The force-click event is dispatched before any update callback runs, so it
                    // is sent even when the callback is null or throws.
                    FlagDefaults.INSTANCE.dispatchWithDefaults(new EventRecord(eventName), false, 3);
                    View updateButton2 = updatePromptActivity.updateButton;
                    (updateButton2 != null ? updateButton2 : fallbackView).setBackground(DrawableHelper.getDrawable(updatePromptActivity, R.drawable.khy));
                    try {
                        // The constant selects perform; the other branch calls isApplicable and
                        // ignores its result. With no listener set, neither branch does anything.
                        if (BooleanConstants.TRUE_VALUE) {
                            UpdateDialog.DialogTask updateCallback = UpdateChecker.listener;
                            if (updateCallback != null) {
                                updateCallback.perform(updatePromptActivity);
                            }
                        } else {
                            UpdateDialog.DialogTask updateCallback = UpdateChecker.listener;
                            if (updateCallback != null) {
                                updateCallback.isApplicable(updatePromptActivity);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from the callback is logged under the decoded tag and is
                        // not rethrown.
                        Logger logger = Logger.INSTANCE;
                        String logTag = AppHelper.decode("Upd(ate)Hel*per");
                        LogFormatter.logError("Upd(ate)Hel*per+ er,ror-=", new StringBuilder(), e, logger, logTag);
                    }
                    return;
                }
            case 3:
                {
                    MeFragment meFragment = (MeFragment) target;
                    int classInit = MeFragment.classInit;
                    // Forwards the click to the fragment's cash action.
                    meFragment.onCashClick();
                    return;
                }
            case 4:
                ((FunctionEntrance) target).resetInputState();
                return;
            // Every id other than 0 to 4, a panel action that the app does not build, stands in
            // the kept-out Ui11LibraryInternals.java.
        }
    }
}
