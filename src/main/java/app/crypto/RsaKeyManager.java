/*
 * Creates and hands out RSA-wrapped session keys. generateSession makes a random key, encrypts it
 * with the public key held in cachedKey, and returns a CachedKey carrying the key number, the
 * base64 cipher text and the raw key bytes. getSession keeps a single currentSession under mutex
 * and starts an ExpireSessionJob for each session it creates. withSession keeps one session per
 * string key in cache under cacheMutex, doing that work in a coroutine launched on
 * Dispatchers.Default. cachedKey must be set before either path creates a session, because
 * generateSession dereferences it.
 */
package app.crypto;

import app.coroutine.intrinsics.Asn1Element;
import app.coroutine.intrinsics.Asn1Sequence;
import app.coroutine.intrinsics.Asn1Tag;
import app.coroutine.intrinsics.CommonUtils;
import app.coroutine.intrinsics.DerReader;

import app.debug.NetworkConfig;

import app.encoding.Base64Util;

import app.filter.AppLogger;

import app.text.AppHelper;

import android.util.Base64;

import com.alnera.lib.cyvaren.biz.crypto.InvalidPublicKeyException;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.util.LinkedHashMap;
import java.util.List;

import javax.crypto.Cipher;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class RsaKeyManager {
    /**
     * Supplies the base64 public key and its number, and is read again on every generateSession
     * call.
     */
    public static NetworkConfig cachedKey;
    /**
     * getSession and ExpireSessionJob read and write this only while holding mutex.
     */
    public static CachedKey currentSession;
    /**
     * Maps a session key string to its CachedKey; withSession reads and fills it only under
     * cacheMutex.
     */
    public static final LinkedHashMap cache = new LinkedHashMap();
    public static final Mutex cacheMutex = MutexKt.Mutex(false);
    public static final RsaKeyManager INSTANCE = new RsaKeyManager();
    public static final Mutex mutex = MutexKt.Mutex(false);

    // Creates a random 16-character key and encrypts it with the server's RSA public key.
    public static CachedKey generateSession() {
        try {
            char[] alphabet = CipherUtil.KEY_ALPHABET;
            SecureRandom random = new SecureRandom();
            char[] chars = new char[16];
            // Each of the 16 characters is drawn uniformly from KEY_ALPHABET by
            // SecureRandom.nextInt(bound).
            for (int i = 0; i < 16; i++) {
                char[] keyAlphabet = CipherUtil.KEY_ALPHABET;
                chars[i] = keyAlphabet[random.nextInt(keyAlphabet.length)];
            }
            // The UTF-8 bytes of these characters are both the symmetric key kept in the session
            // and the plaintext that the RSA step encrypts.
            byte[] keyBytes = new String(chars).getBytes(kotlin.text.Charsets.UTF_8);
            char[] unusedAlphabet = CipherUtil.KEY_ALPHABET;
            // Flag 2 is Base64.NO_WRAP. The decoded bytes must be a DER SEQUENCE of exactly two
            // INTEGERs, modulus then public exponent; any other shape throws
            // InvalidPublicKeyException.
            byte[] publicKeyDer = Base64.decode(cachedKey.getPublicKey(), 2);
            Asn1Element root = CommonUtils.parseDer(new DerReader(publicKeyDer));
            Asn1Tag sequenceTag = Asn1Tag.SEQUENCE;
            if (root.tag != sequenceTag) {
                throw new InvalidPublicKeyException(AppHelper.removeMarkers("inv(ali)d p*ubl+ic ,key-!"));
            }
            List<Asn1Element> parts = ((Asn1Sequence) root).children;
            if (parts.size() != 2) {
                throw new InvalidPublicKeyException(AppHelper.removeMarkers("inv(ali)d p*ubl+ic ,key-!"));
            }
            Asn1Tag firstTag = parts.get(0).tag;
            Asn1Tag integerTag = Asn1Tag.INTEGER;
            if (firstTag != integerTag || parts.get(1).tag != integerTag) {
                throw new InvalidPublicKeyException(AppHelper.removeMarkers("inv(ali)d p*ubl+ic ,key-!"));
            }
            byte[] modulusBytes = parts.get(0).getContent();
            byte[] exponentBytes = parts.get(1).getContent();
            // BigInteger(byte[]) reads big-endian two's complement, so the leading zero byte of a
            // DER INTEGER keeps a modulus with its high bit set positive.
            BigInteger modulus = new BigInteger(modulusBytes);
            BigInteger exponent = new BigInteger(exponentBytes);
            RSAPublicKeySpec spec = new RSAPublicKeySpec(modulus, exponent);
            PublicKey key = KeyFactory.getInstance(AppHelper.removeMarkers("RSA")).generatePublic(spec);
            Cipher cipher = Cipher.getInstance(AppHelper.removeMarkers("RSA(/NO)NE/*PKC+S1P,add-ing"));
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, key);
            String cipherText = StringsKt.replace(Base64Util.encode(cipher.doFinal(keyBytes)), AppHelper.removeMarkers("\n"), AppHelper.removeMarkers(""), false);
            CachedKey session = new CachedKey(cachedKey.getPublicKeyNo(), cipherText, keyBytes);
            app.api4.Logger logger = AppLogger.INSTANCE.getLogger();
            AppLogger.logInfo(AppHelper.removeMarkers("Cry(pto)Man*age+r"), AppHelper.removeMarkers("cre(ate) ne*w e+ncr,ypt- ke.y i/nfo0! ") + session);
            return session;
        } catch (Throwable t) {
            // sneakyThrow rethrows the original throwable unchanged, so checked exceptions from
            // KeyFactory or Cipher reach callers without a throws clause.
            throw sneakyThrow(t);
        }
    }

    // Returns the cached key for sessionKey, creating one under cacheMutex if none exists yet.
    public static Object withSession(String sessionKey, Continuation continuation) {
        // SafeContinuation lets the launched LookupJob resume this caller. getOrThrow returns the
        // value at once if the job already resumed it, throws a failure, or returns
        // COROUTINE_SUSPENDED to suspend the caller.
        SafeContinuation safeContinuation = new SafeContinuation<>(CommonUtils.getIntercepted(continuation));
        Continuation action = safeContinuation;
        final class LookupJob extends SuspendLambda implements Function2<Object, Object, Object> {
            public Continuation resultContinuation;
            public int label;
            public Mutex lock;
            public String key;

            public LookupJob(Continuation<? super LookupJob> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new LookupJob((Continuation) completion);
            }

            @Override
            public final Object invoke(Object scope, Object completion) {
                return ((LookupJob) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                int i = this.label;
                Continuation target;
                String key;
                Mutex heldMutex;
                if (i != 0) {
                    if (i != 1) {
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    target = this.resultContinuation;
                    key = this.key;
                    heldMutex = this.lock;
                    ResultKt.throwOnFailure(result);
                } else {
                    ResultKt.throwOnFailure(result);
                    Mutex mutex2 = RsaKeyManager.cacheMutex;
                    this.lock = mutex2;
                    key = sessionKey;
                    this.key = key;
                    // The caller's continuation is stored so that a run resumed after the lock
                    // still knows whom to resume.
                    target = this.resultContinuation = action;
                    this.label = 1;
                    if (mutex2.lock(null, this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED;
                    }
                    heldMutex = mutex2;
                }
                try {
                    LinkedHashMap sessions = RsaKeyManager.cache;
                    CachedKey session = (CachedKey) sessions.get(key);
                    // On a hit the caller is resumed with the stored key; returning inside try
                    // still runs the finally unlock.
                    if (session != null) {
                        target.resumeWith(session);
                        return Unit.INSTANCE;
                    }
                    CachedKey created;
                    try {
                        // A failure resumes the caller with a failure result instead of escaping
                        // the job. Nothing is stored, so the next call for this key tries again.
                        created = RsaKeyManager.generateSession();
                    } catch (Throwable t) {
                        target.resumeWith(ResultKt.createFailure(t));
                        return Unit.INSTANCE;
                    }
                    // Example: two calls with "a" run one after the other. The first misses,
                    // generates a key and stores it; the second waits for the mutex and then gets
                    // that same CachedKey.
                    sessions.put(key, created);
                    target.resumeWith(created);
                    Unit unit = Unit.INSTANCE;
                } finally {
                    heldMutex.unlock(null);
                }
                return Unit.INSTANCE;
            }
        }
        // The job runs in a fresh scope on Dispatchers.Default with no parent job, so cancelling
        // the caller does not cancel the lookup.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LookupJob(null));
        Object awaitResult = safeContinuation.getOrThrow();
        Object result = CoroutineSingletons.COROUTINE_SUSPENDED;
        return awaitResult;
    }

    // Returns the current session, creating it and scheduling its expiry when there is none.
    public static final Object getSession(RsaKeyManager manager, Continuation continuation) {
        GetSessionContinuation sessionContinuation;
        reuse: {
            if (continuation instanceof GetSessionContinuation) {
                sessionContinuation = (GetSessionContinuation) continuation;
                int label = sessionContinuation.label;
                // A set sign bit means GetSessionContinuation is resuming this call; clearing it
                // restores label 1.
                if ((label & 0x80000000) != 0) {
                    sessionContinuation.label = label - Integer.MIN_VALUE;
                    break reuse;
                }
            }
            sessionContinuation = new GetSessionContinuation(manager, continuation);
        }
        Object result = sessionContinuation.result;
        Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = sessionContinuation.label;
        Mutex heldMutex;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            heldMutex = sessionContinuation.mutex;
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            Mutex sessionMutex = RsaKeyManager.mutex;
            sessionContinuation.mutex = sessionMutex;
            sessionContinuation.label = 1;
            // If the lock suspends, GetSessionContinuation calls back in with label 1 and the
            // method continues holding the lock.
            if (sessionMutex.lock(null, sessionContinuation) == COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED;
            }
            heldMutex = sessionMutex;
        }
        CachedKey session;
        try {
            session = RsaKeyManager.currentSession;
            // Example: the first caller finds null, creates a session and schedules its expiry.
            // Later callers get that same object until ExpireSessionJob sets the field to null,
            // and the call after that creates a new one.
            if (session == null) {
                // generateSession runs while mutex is held, so concurrent callers wait for this
                // session instead of each creating their own.
                session = generateSession();
                RsaKeyManager.currentSession = session;
                // ExpireSessionJob needs the same mutex, so it can clear the field only after this
                // call unlocks.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExpireSessionJob(session, null));
            }
        } finally {
            heldMutex.unlock(null);
        }
        return session;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // With erasure the cast to T does nothing at runtime; the throwable is thrown as is and no
        // RuntimeException is ever returned.
        throw (T) thrown;
    }
}
