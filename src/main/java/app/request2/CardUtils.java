/*
 * Static helpers for a card-payment flow: format checks on the card number, holder name, expiry
 * and CVV feed isValidCard, while validateField and showInvalid restyle an EditText and its label
 * TextView from a check's outcome. isExpiredToken parses a byte token into a start time and a
 * lifetime, and decrypt and encrypt run a Base64 cipher round trip keyed by an entry picked at
 * random from HexDigits.hexCodeMap. Other helpers build a query string from a sorted map, look up
 * a PaymentHandler by title, load images with Glide, and read a string over a bound service's
 * Binder off the main thread. TrustAllManager forwards every certificate check to the platform's
 * default X509TrustManager.
 */
package app.request2;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.format.LogFormatter;

import com.bumptech.glide.Glide;
import com.alnera.video.vibe.R;
import com.renvero.yapsdk.yap.model.TranOption;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import androidx.core.content.ContextCompat;
import app.core3.AppBootstrap;
import loops.LoopCounter;
import analytics2.HexDigits;
import debug.DebugLog;
import handler.PaymentHandler;
import app.payment.kyc.TranContext;
import app.payment.report.ReportConstants;
import app.payment.report.Task2;
import app.text.AppHelper;
import app.util6.BinderQueue;
import app.util6.Tag;

import com.bumptech.glide.request.RequestOptions;

public final class CardUtils {

    public static int sequence;
    public static int attemptCount;

    /**
     * Returns the matching handler's pay packages for title, turning both a missing handler and a
     * null result into an empty array, so callers never receive null.
     */
    public static String[] lookupValues(ContextWrapper contextWrapper, String title) {
        PaymentHandler handler = TranContext.findHandler(title);
        if (handler != null) {
            String[] values = handler.findPayPackages(contextWrapper);
            if (values == null) {
                values = new String[0];
            }
            return values;
        }
        return new String[0];
    }

    /**
     * Every field check runs before the results are combined, so all four execute even when an
     * early one fails; the holder name must be non-empty and at most 46 characters long.
     */
    public static boolean isValidCard(String number, String name, String expMonth, String expYear, String cvv) {
        // Kiem tra so the
        boolean cardNumberValid = CardUtils.isValidCardNumber(number);

        // Kiem tra ten chu so the
        boolean result = true;
        int MAX_CARD_NAME_LENGTH = 46;
        if (!TextUtils.isEmpty(name) && name.length() <= MAX_CARD_NAME_LENGTH) {
            result &= true;
        } else {
            result &= false;
        }

        // Kiem tra du lieu nhap
        boolean expValid = CardUtils.isValidExpiry(expMonth, expYear);
        boolean cvvValid = CardUtils.isValidCvv(cvv);

        if (cardNumberValid
                && result
                && expValid
                && cvvValid
        ) {
            return true;
        }

        return false;
    }

    /**
     * Accepts 3 or 4 characters of any kind, not only digits, so "12a" passes while "12" and
     * "12345" fail.
     */
    public static boolean isValidCvv(String cvv) {
        int CVC_MIN_LENGTH_AMERICAN_EXPRESS2 = 3;
        return !TextUtils.isEmpty(cvv) && cvv.length() >= CVC_MIN_LENGTH_AMERICAN_EXPRESS2 && cvv.length() <= 4;
    }

    /**
     * Returns a new array of length to - from holding input from index from up to to; when to runs
     * past the end of input the tail stays zero, e.g. from 2, to 6 on a 4-byte input copies 2
     * bytes and leaves 2 zeros. A negative length throws IllegalArgumentException.
     */
    @SuppressWarnings("WeakerAccess")
    public static byte[] copyRange(int from, int to, byte[] input) {
        int newLength = to - from;
        if (newLength < 0) {
            throw new IllegalArgumentException(LogFormatter.appendAndBuild(" > ", new StringBuilder().append(from), to));
        }
        byte[] copy = new byte[newLength];
        System.arraycopy(input, from, copy, 0, Math.min(input.length - from, newLength));
        return copy;
    }

    /**
     * Requires at least 16 bytes, a '-' (0x2D) at index 13, and the first space (0x20) at index 15
     * or later; a space at index 14 or no space at all gives false.
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean isWellFormed(byte[] arr) {
        int startIndex = 0;
        if (arr == null || arr.length <= 15) {
            return false;
        }
        int endIndex = arr.length;
        if (arr[13] != (byte) 0x2D) {
            return false;
        }

        boolean valid = false;
        for (int i = startIndex; i < endIndex; i++) {
            if (arr[i] == (byte) 0x20) {
                valid = i > 14;
                break;
            }
        }

        return valid;
    }

    public static boolean isValidCardNumber(String cardNumber) {
        int MAX_CARD_NUMBER_LENGTH = 19;
        boolean result;
        if (TextUtils.isEmpty(cardNumber)) {
            result = false;
        } else {
            int CARD_MIN_LENGTH = 13;
            result = (cardNumber.length() >= CARD_MIN_LENGTH && cardNumber.length() <= MAX_CARD_NUMBER_LENGTH);
        }

        return result;
    }

    /**
     * Returns true only when input passes isWellFormed and the current time is past start plus
     * lifetime: bytes 0 to 12 are the start in milliseconds and the bytes from index 14 up to the
     * first space are a lifetime in seconds. E.g. prefix 0000000001000 and suffix 60 give 1000 +
     * 60 * 1000 = 61000 ms.
     */
    public static boolean isExpiredToken(final byte[] input) {
        boolean result = false;
        String[] decrypted = null;
        if (isWellFormed(input)) {
            int prefixLength = 14;
            int suffixIndex = 0;
            for (int i = 0; i < input.length; i++) {
                if (input[i] == (byte) 0x20) {
                    suffixIndex = i;
                    break;
                }
            }
            // copyRange stops before index 13, so the '-' separator is left out of the prefix.
            byte[] prefixData = copyRange(0, prefixLength - 1, input);
            byte[] suffixData = copyRange(prefixLength, suffixIndex, input);

            String prefix = new String(prefixData);
            String suffix = new String(suffixData);
            decrypted = new String[]{prefix, suffix};
        }
        if (decrypted != null) {
            if (decrypted.length == 2) {
                String timeValidString = decrypted[0];
                // Remove leading "0"s.
                while (timeValidString.startsWith(AppHelper.removeMarkers("0"))) {
                    timeValidString = timeValidString.substring(1);
                }
                // Long.parseLong throws NumberFormatException, which is not caught here, when
                // either part is not a decimal number.
                long timeValid = Long.parseLong(timeValidString);
                long cardIdExpirationTime = Long.parseLong(decrypted[1]) * 1000;
                long expirationTime = timeValid + cardIdExpirationTime;
                long currentTime = System.currentTimeMillis();
                if (currentTime > expirationTime) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Draws r in 0 to 15 from a Random seeded with the current time, uses hexChars[r] as the key
     * into hexCodeMap, and leaves skey null when r is not below the map's size. The Base64 input
     * is decoded and deciphered with the key bytes also serving as the IV, and any exception is
     * printed and yields null.
     */
    public static String decrypt(String imgUrl) {
        String skey = null;
        char[] intToChar = HexDigits.hexChars;
        Random random = new Random(System.currentTimeMillis());
        int r = random.nextInt(16);
        if (r < HexDigits.hexCodeMap.size()) {
            SparseArray<String> propertyIdResources = HexDigits.hexCodeMap;
            int key = intToChar[r];
            skey = propertyIdResources.get(key);
        }
        String decrypted = null;
        if (!TextUtils.isEmpty(imgUrl)) {
            try {
                // A null skey throws NullPointerException here, which the catch below turns into a
                // null return.
                byte[] key = skey.getBytes();
                byte[] crypted = Base64.decode(imgUrl, Base64.DEFAULT);
                Cipher cipher = Cipher.getInstance(AppHelper.removeMarkers("AES(/CB)C/N*oPa+ddi,ng"));
                SecretKeySpec aesKey = new SecretKeySpec(key, AppHelper.removeMarkers("AES"));
                IvParameterSpec iv = new IvParameterSpec(key);
                cipher.init(Cipher.DECRYPT_MODE, aesKey, iv);
                byte[] output = cipher.doFinal(crypted);
                if (output != null) {
                    // Counts bytes up to the first zero, so the zero fill that encrypt appends is
                    // dropped; e.g. bytes a, b, c, 0, 0 give len 3.
                    int len = 0;
                    for (byte anOutput : output) {
                        if (anOutput != 0) {
                            len++;
                        } else {
                            break;
                        }
                    }

                    return new String(output, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return decrypted;
            }
            decrypted = AppHelper.removeMarkers("");
        }
        return decrypted;
    }

    /**
     * Chooses a key the same way decrypt does, zero-fills the plaintext bytes to a whole number of
     * cipher blocks, and returns the ciphertext as Base64 with DEFAULT flags; a null key, a null
     * imgUrl or any cipher failure is printed and yields null.
     */
    public static String encrypt(String imgUrl) {
        String skey = null;
        char[] intToChar = HexDigits.hexChars;
        Random random = new Random(System.currentTimeMillis());
        int r = random.nextInt(16);
        if (r < HexDigits.hexCodeMap.size()) {
            SparseArray<String> propertyIdResources = HexDigits.hexCodeMap;
            int key = intToChar[r];
            skey = propertyIdResources.get(key);
        }

        String encrypted = null;
        try {
            byte[] key = skey.getBytes();
            Cipher cipher = Cipher.getInstance(AppHelper.removeMarkers("AES(/CB)C/N*oPa+ddi,ng"));
            int blockSize = cipher.getBlockSize();
            byte[] plainTextBytes = imgUrl.getBytes();
            int plainTextLength = plainTextBytes.length;
            // With a 16-byte block, 20 bytes round up to 20 + (16 - 4) = 32; a length that is
            // already a multiple, including 0, is left unchanged.
            if (plainTextLength % blockSize != 0) {
                plainTextLength = plainTextLength + (blockSize - (plainTextLength % blockSize));
            }
            byte[] plainText = new byte[plainTextLength];
            System.arraycopy(plainTextBytes, 0, plainText, 0, plainTextBytes.length);
            SecretKeySpec aesKey = new SecretKeySpec(key, AppHelper.removeMarkers("AES"));
            IvParameterSpec iv = new IvParameterSpec(key);
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, iv);
            byte[] output = cipher.doFinal(plainText);
            encrypted = Base64.encodeToString(output, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    /**
     * Joins baseUrl and url, then appends key=value pairs in the map's sorted key order, keys as
     * given and values URL-encoded; entries with a null key or value are skipped.
     */
    public static String buildSignedUrl(String baseUrl, String url, TreeMap treeMap) {
        String _url = AppBootstrap.concat(baseUrl, url);
        String params = null;
        // The string is built while holding the ReportConstants class lock, so it runs one at a
        // time with other code synchronised on that class.
        synchronized (ReportConstants.class) {
            StringBuilder sb = new StringBuilder();
            try {
                // first stays false until a pair is written, so '&' goes before every pair except
                // the first.
                boolean first = false;
                Iterator iter = treeMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry pairs = (Map.Entry) iter.next();
                    String key = (String) pairs.getKey();
                    String value = (String) pairs.getValue();
                    if (key != null && value != null) {
                        if (first) {
                            sb.append(AppHelper.removeMarkers("&"));
                        } else {
                            first = true;
                        }
                        sb.append(key).append(AppHelper.removeMarkers("="));
                        sb.append(URLEncoder.encode(value, AppHelper.removeMarkers("UTF(-8")));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            params = sb.toString();
        }
        // With no pairs the joined URL is returned without a '?'; otherwise DebugLog.join combines
        // the URL, '?' and the parameters.
        if (!TextUtils.isEmpty(params)) {
            return DebugLog.join("?", LoopCounter.newBuilder(_url), params);
        }
        return _url;
    }

    /**
     * Throws IllegalStateException on the main thread, so the later wait on
     * queue.binderQueue.take() runs off it. After checking a package is installed, where
     * getPackageInfo throws when it is not, it binds a service by action and package, sends
     * transaction 1 and reads a string, sends transaction 2 with int argument 1, and wraps the
     * string in a Tag. A failed bind throws IOException.
     */
    public static Tag getAdvertisingId(Context context) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(AppHelper.removeMarkers("Can(not) be* ca+lle,d f-rom. th/e m0ain1 th2rea3d"));
        }

        PackageManager pm = context.getPackageManager();
        pm.getPackageInfo(AppHelper.removeMarkers("com(.an)dro*id.+ven,din-g"), 0);

        BinderQueue queue = new BinderQueue();
        String action = AppHelper.removeMarkers("com(.go)ogl*e.a+ndr,oid-.gm.s.a/ds.0ide1nti2fie3r.s4erv5ice6.ST7ART");
        Intent intent = new Intent(action);
        String packageName = AppHelper.removeMarkers("com(.go)ogl*e.a+ndr,oid-.gm.s");
        intent.setPackage(packageName);
        if (context.bindService(intent, queue, Context.BIND_AUTO_CREATE)) {
            try {
                // Throws if the queue is already marked connected, then marks it, so one queue
                // serves a single read.
                if (queue.connected) {
                    throw new IllegalStateException();
                }
                queue.connected = true;
                IBinder binder = queue.binderQueue.take();
                String result = null;
                {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(
                                AppHelper.removeMarkers("com(.go)ogl*e.a+ndr,oid-.gm.s.a/ds.0ide1nti2fie3r.i4nte5rna6l.I7Adv8ert9isi:ngI;dSe<rvi=ce")
                        );
                        binder.transact(1, data, reply, 0);
                        // readException rethrows any exception the remote side wrote into the
                        // reply before the string is read.
                        reply.readException();
                        result = reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
                {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(
                                AppHelper.removeMarkers("com(.go)ogl*e.a+ndr,oid-.gm.s.a/ds.0ide1nti2fie3r.i4nte5rna6l.I7Adv8ert9isi:ngI;dSe<rvi=ce")
                        );
                        // The argument for transaction 2 is the int 1; the int in the reply is
                        // read and discarded.
                        data.writeInt(1);
                        binder.transact(2, data, reply, 0);
                        reply.readException();
                        reply.readInt();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }

                return new Tag(result);
            } finally {
                // Unbinds even when a transaction or the wait throws, once bindService has
                // succeeded.
                context.unbindService(queue);
            }
        }
        throw new IOException(AppHelper.removeMarkers("Goo(gle) Pl*ay +con,nec-tio.n f/ail0ed"));
    }

    /**
     * Returns null for an empty url or when decrypt fails; decrypt already catches its own
     * exceptions, so this is a second guard.
     */
    public static String decryptSafely(String url) {
        String decrypted = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                String _url = url;
                decrypted = CardUtils.decrypt(_url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return decrypted;
    }

    /**
     * Uses drawableId as both the placeholder and the error image; a null view or empty URL does
     * nothing, and exceptions while setting up the Glide request are printed and swallowed.
     */
    public static void loadImage(int drawableId, ImageView imageView, String imgUrl) {
        try {
            if (imageView != null && !TextUtils.isEmpty(imgUrl)) {
                RequestOptions options = new RequestOptions().placeholder(drawableId).error(drawableId);
                Glide.with(imageView.getContext())
                        .load(imgUrl)
                        .apply(options
                                ).listener(null)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs callback at once when the amount, the option or the title is missing, or when no
     * handler matches title; otherwise the callback goes to paymentHandler.prepare and is not run
     * here. amountString is only checked for emptiness.
     */
    public static void fetchData(Context context, String title, TranOption tranOption, String amountString, Task2 callback) {
        if (TextUtils.isEmpty(amountString)
                || tranOption == null || TextUtils.isEmpty(title)) {
            callback.run();
            return;
        }
        PaymentHandler paymentHandler = TranContext.findHandler(title);
        if (paymentHandler != null) {
            paymentHandler.prepare(callback);
        } else {
            callback.run();
        }
    }

    /**
     * Marks a field invalid by giving the EditText the bvh background and showing strId on the
     * label in color cae.
     */
    public static void showInvalid(EditText ed, TextView tx, int strId) {
        ed.setBackgroundResource(R.drawable.bvh);
        tx.setText(strId);
        tx.setTextColor(ContextCompat.getColor(ed.getContext(), R.color.cae));
    }

    /**
     * Empty text and a true cond both show customMsg1 through showInvalid; only non-empty text
     * with cond false shows customMsg2 with the bv3 background and cfc color, so a true cond marks
     * an error here.
     */
    public static void validateField(EditText ed, String txt, TextView tx, int customMsg1, int customMsg2, boolean cond) {
        if (TextUtils.isEmpty(txt)) {
            showInvalid(ed, tx, customMsg1);
        } else {
            if (!cond) {
                ed.setBackgroundResource(R.drawable.bv3);
                tx.setTextColor(ContextCompat.getColor(ed.getContext(), R.color.cfc));
                tx.setText(customMsg2);
            } else {
                showInvalid(ed, tx, customMsg1);
            }
        }
    }

    /**
     * Month must be two characters and year four, both parsed as integers, and any non-numeric
     * value returns false through the catch. The month must lie in 1 to 12 and the year and month
     * together must not be before the current month; the current month itself still passes.
     */
    public static boolean isValidExpiry(String expMonth, String expYear) {
        // check month
        if (TextUtils.isEmpty(expMonth)
                || expMonth.length() != 2
        ) {
            return false;
        }
        // Kiem tra nam
        if (TextUtils.isEmpty(expYear)
                || expYear.length() != 4
        ) {
            return false;
        }
        try {
            final Calendar calendar = Calendar.getInstance();
            Date date = new Date(System.currentTimeMillis());
            calendar.setTime(date);
            int currentYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so adding 1 gives the 1 to 12 range the input uses.
            int currentMonth = calendar.get(Calendar.MONTH) + 1;

            int month = Integer.parseInt(expMonth);
            int year = Integer.parseInt(expYear);

            int MONTHS_IN_A_YEAR = 12;
            if (month < 1 || month > MONTHS_IN_A_YEAR) {
                return false;
            } else if (year < currentYear) {
                return false;
            } else {
                // Kiem tra ngay het han
                long expDate = year * 100L + month;
                long currentDate = currentYear * 100L + currentMonth;
                if (expDate < currentDate) {
                    return false;
                }

            }
        } catch (NumberFormatException e) {
            return false;
        }

        return true;
    }

    /**
     * Forwards client and server checks to the platform default trust manager, so they throw
     * CertificateException whenever that manager rejects the chain; getAcceptedIssuers returns an
     * empty array when no default manager can be obtained.
     */
    public static final class TrustAllManager implements X509TrustManager {
        @Override
        public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public final X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }

        // Delegates certificate checks to the system's default trust store.
        private static X509TrustManager platformTrustManager() throws CertificateException {
            // A fresh factory is built on every call; init with a null KeyStore loads the system
            // default certificates, the first X509TrustManager found is returned, and algorithm or
            // init failures are rethrown as CertificateException.
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException("No default X509TrustManager");
        }
    }
}
