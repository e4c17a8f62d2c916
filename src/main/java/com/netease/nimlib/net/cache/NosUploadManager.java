/*
 * Runs scene-based file uploads to object storage. Each configured scene keeps a pool of upload
 * tokens, which is persisted through SharedPrefsCache and refilled from the server, and each
 * UploadTask takes one token before it runs. Calls enter through uploadAttachment, uploadFile or
 * uploadByHttpToken. A non-forced upload is first matched by its md5+scene key against
 * runningTasks, then either sent as a quick-transfer request whose reply comes back through
 * onUploadTokenResult, or dispatched at once. A task that finds no token waits in queuedTasks
 * until addUploadItems brings tokens for its scene, and it fails if that refill comes back empty.
 * When high availability is enabled, uploads skip the pools and go through
 * HighAvailableFCSManager.
 */
package com.netease.nimlib.net.cache;

import app.buttons.ButtonHelpers;

import android.text.TextUtils;

import app.shim.ServiceLoaderUtils;

import app.text.AppHelper;

import com.netease.nim.highavailable.enums.HAvailableFCSUploadPluginTag;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.apm.UploadTokenManager;
import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.biz.highavailable.HighAvailableFCSManager;
import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.biz.request2.FileQuickTransferRequest;
import com.netease.nimlib.biz.request2.NosTokenRequest;
import com.netease.nimlib.biz.account.TokenResponse;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.net.file.NosUrlUtil;
import com.netease.nimlib.net.cache.lbs.NosLbsCache;
import com.netease.nimlib.net.upload.model.UploadInfo;
import com.netease.nimlib.net.upload.model.UploadListener;
import com.netease.nimlib.net.upload.model.UploadResult;
import com.netease.nimlib.net.upload.model.UploadTokenInfo;
import com.netease.nimlib.net.nos.upload.task.UploadCall;
import com.netease.nimlib.net.upload.task.UploadDispatcher;
import com.netease.nimlib.net.nos.upload.url.UploadUrlHelper;
import com.netease.nimlib.plugin.interact.IChatRoomInteract;
import com.netease.nimlib.plugin.PluginManager;
import com.netease.nimlib.report.ResourceUploadEventManager;
import com.netease.nimlib.report.UploadTraceManager;
import com.netease.nimlib.report.model.EventState;
import com.netease.nimlib.report.model.UploadPluginReport;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.DigestUtils;
import com.netease.nimlib.util.StringUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.MiscUtils;

/**
 * Used as a single shared instance obtained through getManager; the constructor is private, so
 * InstanceHolder creates the only instance.
 */
public class NosUploadManager {

    /**
     * 可识别的文件后缀, 无法识别时按附件类型指定文件类型
     */
    private static final Set<String> binaryExtensions = new HashSet<String>() {{
            // uploadAttachment tests extensions with exact HashSet equality against
            // StringUtil2.getExtension output. Only membership matters: a listed extension keeps
            // the initial name value, and an unlisted one lets the attachment type choose it.
            add(AppHelper.removeMarkers("aac"));
            add(AppHelper.removeMarkers("abw"));
            add(AppHelper.removeMarkers("arc"));
            add(AppHelper.removeMarkers("avi(f"));
            add(AppHelper.removeMarkers("avi"));
            add(AppHelper.removeMarkers("azw"));
            add(AppHelper.removeMarkers("bin"));
            add(AppHelper.removeMarkers("bmp"));
            add(AppHelper.removeMarkers("bz"));
            add(AppHelper.removeMarkers("bz2"));
            add(AppHelper.removeMarkers("cda"));
            add(AppHelper.removeMarkers("csh"));
            add(AppHelper.removeMarkers("css"));
            add(AppHelper.removeMarkers("csv"));
            add(AppHelper.removeMarkers("doc"));
            add(AppHelper.removeMarkers("doc(x"));
            add(AppHelper.removeMarkers("eot"));
            add(AppHelper.removeMarkers("epu(b"));
            add(AppHelper.removeMarkers("gz"));
            add(AppHelper.removeMarkers("gif"));
            add(AppHelper.removeMarkers("htm"));
            add(AppHelper.removeMarkers("htm(l"));
            add(AppHelper.removeMarkers("ico"));
            add(AppHelper.removeMarkers("ics"));
            add(AppHelper.removeMarkers("jar"));
            add(AppHelper.removeMarkers("jpe(g"));
            add(AppHelper.removeMarkers("jpg"));
            add(AppHelper.removeMarkers("js"));
            add(AppHelper.removeMarkers("jso(n"));
            add(AppHelper.removeMarkers("jso(nld"));
            add(AppHelper.removeMarkers("mid"));
            add(AppHelper.removeMarkers("mid(i"));
            add(AppHelper.removeMarkers("mjs"));
            add(AppHelper.removeMarkers("mp3"));
            add(AppHelper.removeMarkers("mp4"));
            add(AppHelper.removeMarkers("mpe(g"));
            add(AppHelper.removeMarkers("mpk(g"));
            add(AppHelper.removeMarkers("odp"));
            add(AppHelper.removeMarkers("ods"));
            add(AppHelper.removeMarkers("odt"));
            add(AppHelper.removeMarkers("oga"));
            add(AppHelper.removeMarkers("ogv"));
            add(AppHelper.removeMarkers("ogx"));
            add(AppHelper.removeMarkers("opu(s"));
            add(AppHelper.removeMarkers("otf"));
            add(AppHelper.removeMarkers("png"));
            add(AppHelper.removeMarkers("pdf"));
            add(AppHelper.removeMarkers("php"));
            add(AppHelper.removeMarkers("ppt"));
            add(AppHelper.removeMarkers("ppt(x"));
            add(AppHelper.removeMarkers("rar"));
            add(AppHelper.removeMarkers("rtf"));
            add(AppHelper.removeMarkers("sh"));
            add(AppHelper.removeMarkers("svg"));
            add(AppHelper.removeMarkers("swf"));
            add(AppHelper.removeMarkers("tar"));
            add(AppHelper.removeMarkers("tif"));
            add(AppHelper.removeMarkers("tif(f"));
            add(AppHelper.removeMarkers("ts"));
            add(AppHelper.removeMarkers("ttf"));
            add(AppHelper.removeMarkers("txt"));
            add(AppHelper.removeMarkers("vsd"));
            add(AppHelper.removeMarkers("wav"));
            add(AppHelper.removeMarkers("web(a"));
            add(AppHelper.removeMarkers("web(m"));
            add(AppHelper.removeMarkers("web(p"));
            add(AppHelper.removeMarkers("wof(f"));
            add(AppHelper.removeMarkers("wof(f2"));
            add(AppHelper.removeMarkers("xht(ml"));
            add(AppHelper.removeMarkers("xls"));
            add(AppHelper.removeMarkers("xls(x"));
            add(AppHelper.removeMarkers("xml"));
            add(AppHelper.removeMarkers("xul"));
            add(AppHelper.removeMarkers("zip"));
            add(AppHelper.removeMarkers("3gp"));
            add(AppHelper.removeMarkers("3g2"));
            add(AppHelper.removeMarkers("7z"));
            add(AppHelper.removeMarkers("amr"));
        }};

    /**
     * Created lazily on the first getHelper call and then returned to every later caller.
     */
    private static UploadUrlHelper instance = null;

    /**
     * Set by the constructor, so it becomes true once InstanceHolder has built the manager, which
     * happens on the first getManager call.
     */
    private static boolean initialized = false;

    /**
     * 获取URL辅助定位URL类
     */
    public static UploadUrlHelper getHelper() {
        // The check and the assignment are not under a lock.
        if (instance == null) {
            instance = new UploadUrlHelper();
        }
        return instance;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 加载nosToken场景
     */
    private HashMap<String, Long> nosTokenScenes = new HashMap<>();
    /**
     * NOSToken上传队列
     */
    private final HashMap<String, ArrayList<UploadTokenInfo>> uploadQueues = new HashMap<>();
    /**
     * 是否正在获取token
     * key, 场景key
     * value，正在获取or没获取
     */
    private final HashMap<String, AtomicBoolean> requestingTokens = new HashMap<>();
    /**
     * 等待秒传结果的上传任务
     */
    private final HashMap<String, ArrayList<UploadTask>> pendingTasks = new HashMap<>();
    /**
     * Monitor for uploadQueues in addUploadItems, pollUploadItem, loadNosTokenScenes,
     * refreshNosTokenScenes and resumeUploads. Token requests issued from those methods run while
     * it is held.
     */
    private final Object lock = new Object();
    /**
     * Byte size from which a non-forced upload tries quick transfer before a normal upload. It
     * starts at 0, so every non-forced file tries quick transfer until a successful
     * onUploadTokenResult sets it; clearAll resets it to 0. Example: with threshold 1000, a
     * 999-byte file is dispatched directly and a 1000-byte file waits in pendingTasks.
     */
    private long sizeThreshold = 0L;
    /**
     * 运行任务队列
     */
    private final Map<String, UploadTask> runningTasks = new ConcurrentHashMap<>();
    /**
     * 缓存Nos队列
     */
    private SharedPrefsCache cache = new SharedPrefsCache();
    /**
     * 排队任务集合
     */
    private final Set<UploadTask> queuedTasks = new HashSet<>();

    /**
     * 获取任务集合
     */
    public static Map getRunningTasks(NosUploadManager nosUploadManager) {
        // Returns the live map field itself, which lets outer code see tasks as they are added and
        // removed.
        return nosUploadManager.runningTasks;
    }

    /**
     * Used by TaskUploadListener and UploadTask.run to read and write resume context and tokens
     * per task key.
     */
    public static SharedPrefsCache getCache(NosUploadManager nosUploadManager) {
        return nosUploadManager.cache;
    }

    /**
     * 私有构造器
     */
    private NosUploadManager() {
        // Null roomId and appKey mean each scene's pool is restored from cache and topped up
        // through the main routing path.
        loadNosTokenScenes(null, null);
        initialized = true;
    }

    /**
     * Static bridge used by TaskUploadListener after a 403 response; the second argument is the
     * scene whose tokens get dropped.
     */
    public static void retryUploads(NosUploadManager nosUploadManager, String str, String str2) {
        nosUploadManager.resumeUploads(str, str2);
    }

    /**
     * 清空场景下的token并重新请求
     *
     * @param sceneKey 场景key
     */
    private void resumeUploads(String appKey, String sceneKey) {
        // Drops every pooled token of the scene, whatever room it was issued for, so the following
        // request refills from empty.
        synchronized (lock) {
            uploadQueues.remove(sceneKey);
        }
        // When an appKey is given and the chat room plugin is present, the room id the plugin maps
        // the appKey to is passed on; otherwise null is passed.
        if (!TextUtils.isEmpty(appKey)) {
            IChatRoomInteract iChatRoomInteract = (IChatRoomInteract) PluginManager.getInstance().getPlugin(IChatRoomInteract.class);
            if (iChatRoomInteract != null) {
                String roomId = iChatRoomInteract.getRoomIdByAppKey(appKey);
                requestTokenForScene(roomId, sceneKey);
                return;
            }
            requestTokenForScene((String) null, sceneKey);
            return;
        }
        requestTokenForScene((String) null, sceneKey);
    }

    /**
     * 请求NOSToken值
     *
     * @param sceneKey 场景key
     */
    private void requestTokenForScene(String roomId, String sceneKey) {
        // A scene missing from nosTokenScenes has no expiry value, so no request is sent for it.
        Long expireTime = nosTokenScenes.get(sceneKey);
        if (expireTime == null) {
            return;
        }
        // The first argument reaches requestToken as its appKey, which decides how
        // sendTokenRequest routes the request.
        requestToken(roomId, sceneKey, expireTime);
    }

    /**
     * 清理所有NOSToken
     */
    public void clearAll() {
        // Each collection is locked on its own monitor. Tasks dropped from queuedTasks and
        // pendingTasks get no callback here, and runningTasks, nosTokenScenes and the persisted
        // cache are left as they are.
        synchronized (queuedTasks) {
            queuedTasks.clear();
        }
        synchronized (uploadQueues) {
            uploadQueues.clear();
        }
        synchronized (requestingTokens) {
            requestingTokens.clear();
        }
        synchronized (pendingTasks) {
            pendingTasks.clear();
        }
        UploadDispatcher.release();
        // Back to 0, so later non-forced uploads try quick transfer again until a new threshold
        // arrives.
        sizeThreshold = 0L;
    }

    /**
     * Holder class: the static field is built once, when the class is first initialized, that is
     * on the first getInstance call.
     */
    public static class InstanceHolder {
        private static NosUploadManager instance = new NosUploadManager();

        public static NosUploadManager getInstance() {
            return instance;
        }
    }

    public static NosUploadManager getManager() {
        return InstanceHolder.getInstance();
    }

    /**
     * 添加上传token
     *
     * @param sceneKey         场景key
     * @param uploadTokenInfos 新获取的token
     */
    public void addUploadItems(String sceneKey, List<UploadTokenInfo> uploadTokenInfos) {
        // The in-flight flag is cleared before anything else, even for an empty reply, so a later
        // requestToken for the scene can send again.
        synchronized (requestingTokens) {
            AtomicBoolean b = requestingTokens.get(sceneKey);
            if (b != null) {
                b.set(false);
            }
        }
        //fail queued tasks with sceneKey if request token failed
        if (uploadTokenInfos.size() == 0) {
            failQueuedTasks(sceneKey);
            return;
        }
        // New tokens are appended after any existing ones, and the whole list is persisted while
        // the lock is still held.
        synchronized (lock) {
            ArrayList<UploadTokenInfo> uploads = uploadQueues.get(sceneKey);
            if (uploads == null) {
                uploads = new ArrayList<>();
                uploadQueues.put(sceneKey, uploads);
            }
            uploads.addAll(uploadTokenInfos);
            persistTokens(sceneKey);
        }
        // Gives every queued task of this scene another try. Lock order here is queuedTasks and
        // then lock, because pollUploadItem takes lock.
        synchronized (queuedTasks) {
            //process queued tasks
            Iterator<UploadTask> iter = queuedTasks.iterator();
            while (iter.hasNext()) {
                UploadTask task = iter.next();
                if (!TextUtils.equals(UploadTask.getSceneKey(task), sceneKey)) {
                    continue;
                }
                // With a room id the poll only returns a token issued for that room, so a task can
                // stay queued even though the new batch is not empty.
                UploadTokenInfo token = pollUploadItem(UploadTask.getAppKey(task), UploadTask.getSceneKey(task));
                UploadTask.setToken(task, token);
                if (UploadTask.getUploadToken(task) == null) {
                    // The task stays in the queue and another refill is sent; that request can go
                    // out because the in-flight flag was just cleared.
                    requestTokenForScene(UploadTask.getAppKey(task), UploadTask.getSceneKey(task));
                } else {
                    // run executes on this thread while queuedTasks is locked; the task is removed
                    // only after a token was assigned.
                    task.run();
                    iter.remove();
                }
            }
        }
    }

    /**
     * 上传附件, 后缀无法识别时按附件类型指定文件类型
     *
     * @param attachment 需要上传的附件
     * @param extra      可选参数, 附带的业务层数据
     * @param callback   上传回调
     */
    public UploadTask uploadAttachment(FileAttachment attachment, Object extra, UploadCallback callback) {
        // Delegates to the appKey overload, using the removeMarkers result as the appKey.
        return uploadAttachment(AppHelper.removeMarkers(""), attachment, extra, callback);
    }

    /**
     * 上传附件, 后缀无法识别时按附件类型指定文件类型
     *
     * @param appKey     需要匹配的APPKEY
     * @param attachment 需要上传的附件
     * @param extra      可选参数, 附带的业务层数据
     * @param callback   上传回调
     */
    public UploadTask uploadAttachment(String appKey, FileAttachment attachment, Object extra, UploadCallback callback) {
        // This value is passed as the objName argument of the eight-parameter uploadFile, not as
        // the scene key. UploadTask.run uses it as the upload file name when it is not empty.
        String scene = AppHelper.removeMarkers("");
        String extension = StringUtil2.getExtension(attachment.getPath());
        // Example: "a.jpg" is listed, so the initial value stays; an unlisted extension on an
        // ImageAttachment takes the image value. FileAttachment subclasses not tested here keep
        // the initial value.
        if (TextUtils.isEmpty(extension) || !binaryExtensions.contains(extension)) {
            if (attachment instanceof AudioAttachment) {
                scene = AppHelper.removeMarkers("aud(io/)aac");
            } else if (attachment instanceof ImageAttachment) {
                scene = AppHelper.removeMarkers("ima(ge/)jpe*g");
            } else if (attachment instanceof VideoAttachment) {
                scene = AppHelper.removeMarkers("vid(eo/)mp4");
            }
        }
        // The real scene key comes from attachment.getNosTokenSceneKey().
        return uploadFile(appKey, attachment.getPath(), scene, attachment.getMd5(), extra,
                attachment.getNosTokenSceneKey(), attachment.isForceUpload(), callback);
    }

    /**
     * 没有可用token时, 让场景下排队的任务失败
     *
     * @param sceneKey 场景key
     */
    private void failQueuedTasks(String sceneKey) {
        // The early return keeps queued tasks alive while the scene still has pooled tokens that
        // could serve them. It also returns when nothing is queued.
        ArrayList<UploadTokenInfo> infos = uploadQueues.get(sceneKey);
        if (!CollectionUtils.isEmpty(infos)) {
            return;
        }
        if (queuedTasks.size() == 0) {
            return;
        }
        synchronized (queuedTasks) {
            Iterator<UploadTask> iter = queuedTasks.iterator();
            while (iter.hasNext()) {
                UploadTask task = iter.next();
                if (sceneKey.equals(UploadTask.getSceneKey(task))) {
                    //report error
                    if (UploadTask.getInnerCallback(task) != null) {
                        // The failure goes through the inner callback with code 408, so the
                        // failure event is reported before the caller's callback runs.
                        UploadTask.getInnerCallback(task).onFailure(UploadTask.getExtra(task), 408, null);
                    }
                    iter.remove();
                }
            }
        }
    }

    /**
     * 上传文件
     *
     * @param appKey      需要匹配的APPKEY
     * @param filePath    对应上传的文件路径
     * @param md5         可选参数, 文件的md5值
     * @param extra       可选参数, 附带的业务层数据
     * @param scene       场景key
     * @param forceUpload 是否强制上传
     * @param callback    上传回调
     */
    public UploadTask uploadFile(String appKey, String filePath, String md5, Object extra, String scene, boolean forceUpload,
                                 UploadCallback callback) {
        // objName is the removeMarkers result. UploadTask.run treats an empty objName as a request
        // to use the file name from the path instead.
        String nosObjectName = AppHelper.removeMarkers("");
        return uploadFile(appKey, filePath, nosObjectName, md5, extra, scene, forceUpload, callback);
    }

    /**
     * 上传文件
     *
     * @param filePath    对应上传的文件路径
     * @param md5         可选参数, 文件的md5值
     * @param extra       可选参数, 附带的业务层数据
     * @param scene       场景key
     * @param forceUpload 是否强制上传
     * @param callback    上传回调
     */
    public UploadTask uploadFile(String filePath, String md5, Object extra, String scene,
                                 boolean forceUpload, UploadCallback callback) {
        // A null appKey makes requests go through the main routing path.
        String objectName = AppHelper.removeMarkers("");
        return uploadFile(null, filePath, objectName, md5, extra, scene, forceUpload, callback);
    }

    /**
     * 提交上传任务
     *
     * @param task 上传任务
     */
    private void dispatchTask(UploadTask task) {
        // Polling can also start a refill, but it does not wait for it. Without a token the task
        // is parked until addUploadItems serves it or failQueuedTasks fails it.
        UploadTokenInfo token = pollUploadItem(
                UploadTask.getAppKey(task),
                UploadTask.getSceneKey(task)
        );
        if (token == null) {
            synchronized (queuedTasks) {
                queuedTasks.add(task);
            }
            return;
        }
        UploadTask.setToken(task, token);
        // Runs on the calling thread, which starts the transfer through UploadDispatcher.
        task.run();
    }

    /**
     * 构建任务KEY
     *
     * @param md5      文件MD5值
     * @param sceneKey 场景KEY
     */
    public static String buildTaskKey(String md5, String sceneKey) {
        // Joins md5 and sceneKey through a format template. The result keys runningTasks,
        // pendingTasks, the resume caches and the upload event and trace records, so these all
        // have to use this one method.
        return String.format(AppHelper.removeMarkers("%s_(%s"), md5, sceneKey);
    }

    /**
     * 取消任务
     *
     * @param task 上传任务
     */
    public void cancelTask(UploadTask task) {
        // Checked in this order: waiting for a quick-transfer reply, then parked without a token,
        // then uploading. The first two report onCanceled through the inner callback; the last
        // only cancels the live call.
        synchronized (pendingTasks) {
            Iterator<String> keyIter = pendingTasks.keySet().iterator();
            while (keyIter.hasNext()) {
                String key = keyIter.next();
                ArrayList<UploadTask> uploadTasks = pendingTasks.get(key);
                //等待秒传结果
                if (uploadTasks.remove(task)) {
                    if (UploadTask.getInnerCallback(task) != null) {
                        UploadTask.getInnerCallback(task).onCanceled(UploadTask.getExtra(task));
                        return;
                    }
                    return;
                }
            }
        }
        synchronized (queuedTasks) {
            if (queuedTasks.remove(task)) {
                //正在排队
                if (UploadTask.getInnerCallback(task) != null) {
                    UploadTask.getInnerCallback(task).onCanceled(UploadTask.getExtra(task));
                    return;
                }
                return;
            }
        }
        //正在上传
        task.cancel();
    }

    /**
     * 处理秒传请求结果
     */
    public void onUploadTokenResult(TokenResponse responseEvent, String sceneKey) {
        // The sceneKey argument must be the cacheKey that uploadFile sent in
        // FileQuickTransferRequest, because pendingTasks is keyed by that value.
        ArrayList<UploadTask> tasks;
        synchronized (pendingTasks) {
            tasks = pendingTasks.remove(sceneKey);
        }
        if (CollectionUtils.isEmpty(tasks)) {
            return;
        }

        // A non-empty URL in the reply ends every waiting task through onSuccess without any
        // transfer; an empty URL sends them down the normal token path.
        String error = responseEvent.getUrl();
        // Only unsuccessful replies leave a protocol record, and they still reach the dispatch or
        // notify step below.
        if (!responseEvent.isSuccess()) {
            //fail
            UploadTraceManager.getInstance().addProtocolRecord(sceneKey, responseEvent.getRecord());
        }
        if (TextUtils.isEmpty(error)) {
            dispatchTasks(tasks);
        } else {
            notifyTasksFailed(tasks, error);
        }
        if (responseEvent.isSuccess()) {
            // Updated after the tasks were handled, so only later uploadFile calls compare against
            // the new value.
            sizeThreshold = responseEvent.getThreshold();
        }
    }

    /**
     * 请求所有的上传TOKEN值
     */
    private void requestAllTokens(HashMap<String, Long> nosTokenScenes) {
        // Null appKey, so every refill here goes through the main routing path.
        for (HashMap.Entry<String, Long> entry : nosTokenScenes.entrySet()) {
            requestToken(null, entry.getKey(), entry.getValue());
        }
    }

    /**
     * 请求备用上传列表
     *
     * @param sceneKey   场景key
     * @param expireTime 过期时间
     */
    private void requestToken(String appKey, String sceneKey, long expireTime) {
        // Allows one request in flight per scene. compareAndSet sends only when the flag was
        // false, and only addUploadItems or clearAll reset it, so until then further calls for the
        // scene send nothing.
        synchronized (requestingTokens) {
            AtomicBoolean b = requestingTokens.get(sceneKey);
            if (b == null) {
                b = new AtomicBoolean(false);
                requestingTokens.put(sceneKey, b);
            }
            if (b.compareAndSet(false, true)) {
                Logger.logDebug(
                        AppHelper.removeMarkers("Nos(Upl)oad*Man+age,r"),
                        AppHelper.removeMarkers("req(ues)t n*os +tok,ens")
                );
                sendTokenRequest(appKey, new NosTokenRequest(30, sceneKey, expireTime));
            }
        }
    }

    /**
     * 持久化上传TOKEN地址
     *
     * @param sceneKey 场景key
     */
    private void persistTokens(String sceneKey) {
        // Writes the scene's whole current list as JSON together with its expiry; callers hold
        // lock, so memory and cache change together.
        ArrayList<UploadTokenInfo> uploads = uploadQueues.get(sceneKey);
        Long expireTime = nosTokenScenes.get(sceneKey);
        cache.putToken(sceneKey, expireTime, UploadTokenInfo.toJsonArray(uploads));
    }

    /**
     * 本地可用token不足时请求token
     *
     * @param roomId   房间id
     * @param sceneKey 场景key
     */
    private void requestTokenIfBelowLimit(String roomId, String appKey, String sceneKey) {
        // Limit of 10 pooled tokens. Without a room: request when the pool is missing or has 10 or
        // fewer, so 10 requests and 11 does not. With a room only that room's tokens count: 15
        // pooled with 4 for the room still requests.
        ArrayList<UploadTokenInfo> tokenInfos = uploadQueues.get(sceneKey);
        // 不需要对不同room的token进行分类
        if (TextUtils.isEmpty(roomId)) {
            if ((tokenInfos == null) || (tokenInfos.size() <= 10)) {
                requestTokenForScene(appKey, sceneKey);
            }
        } else {
            //统计满足roomId条件的token个数
            if (tokenInfos != null) {
                int eligibleCount = 0;
                for (UploadTokenInfo tokenInfo : tokenInfos) {
                    if (TextUtils.equals(tokenInfo.getRoomId(), roomId)) {
                        eligibleCount++;
                    }
                }
                if (eligibleCount > 10) {
                    return;
                }
            }
            requestTokenForScene(appKey, sceneKey);
        }
    }

    /**
     * 判断appKey是否独立发送请求
     */
    private boolean isIndependent(String appKey) {
        // Returns false for an empty appKey or a missing plugin; otherwise the chat room plugin
        // decides.
        if (TextUtils.isEmpty(appKey)) {
            return false;
        }
        IChatRoomInteract iChatRoomInteract = (IChatRoomInteract) PluginManager.getInstance().getPlugin(IChatRoomInteract.class);
        if (iChatRoomInteract == null) {
            return false;
        }
        return iChatRoomInteract.independent(appKey);
    }

    /**
     * 向服务端发送请求，区分主appkey或者独立appkey
     *
     * @param appKey  appKey
     * @param request 请求
     */
    private void sendTokenRequest(String appKey, BaseRequest request) {
        // isIndependent is false when the plugin is null, so sendRequest is only called on a
        // plugin that exists.
        if (TextUtils.isEmpty(appKey)) {
            TraceManager.getInstance().send(request);
        } else {
            IChatRoomInteract iChatRoomInteract = (IChatRoomInteract) PluginManager.getInstance().getPlugin(IChatRoomInteract.class);
            if (isIndependent(appKey)) {
                iChatRoomInteract.sendRequest(appKey, request);
            } else {
                TraceManager.getInstance().send(request);
            }
        }
    }

    /**
     * 批量分配任务
     *
     * @param tasks 任务队列
     */
    private void dispatchTasks(ArrayList<UploadTask> tasks) {
        // Dispatched one after another on this thread; each task either runs or is parked
        // independently.
        for (UploadTask task : tasks) {
            dispatchTask(task);
        }
    }

    /**
     * 通知任务已完成上传
     *
     * @param tasks 任务队列
     * @param error 已上传文件的地址
     */
    private void notifyTasksFailed(ArrayList<UploadTask> tasks, String error) {
        // Each task's inner callback receives onSuccess with the URL from the reply, which stops
        // its event as a success before the caller hears of it.
        for (UploadTask task : tasks) {
            if (UploadTask.getInnerCallback(task) != null) {
                UploadTask.getInnerCallback(task).onSuccess(UploadTask.getExtra(task), error);
            }
        }
    }

    /**
     * 按appKey对应的roomId检查并请求token
     *
     * @param appKey   appKey
     * @param sceneKey 场景key
     */
    private void fetchTokenIfNeeded(String appKey, String sceneKey) {
        // The room id for the appKey comes from NimCore, so refill counting follows that appKey's
        // room.
        String roomId = NimCore.getRoomId(appKey);
        requestTokenIfBelowLimit(roomId, appKey, sceneKey);
    }

    /**
     * 加载NOST场景地址
     *
     * @param roomId 房间id
     * @param appKey appKey
     */
    private void loadNosTokenScenes(String roomId, String appKey) {
        // First call: copies the scene config, fills each pool from the cache entry matching the
        // scene's expiry, then checks refill. An empty config leaves the map empty, so the next
        // call loads it again; later calls only check refill.
        if (nosTokenScenes.isEmpty()) {
            nosTokenScenes = NimCore.getNosTokenSceneConfig().getNosTokenScene();
            Set<HashMap.Entry<String, Long>> entries = nosTokenScenes.entrySet();
            synchronized (lock) {
                for (HashMap.Entry<String, Long> entry : entries) {
                    String sceneKey = entry.getKey();
                    ArrayList<UploadTokenInfo> infos = UploadTokenInfo.fromJsonArray(
                            cache.getToken(sceneKey, entry.getValue())
                    );
                    uploadQueues.put(sceneKey, infos);
                    requestTokenIfBelowLimit(roomId, appKey, sceneKey);
                }
            }
        } else {
            Set<HashMap.Entry<String, Long>> entries = nosTokenScenes.entrySet();
            synchronized (lock) {
                for (HashMap.Entry<String, Long> entry : entries) {
                    requestTokenIfBelowLimit(roomId, appKey, entry.getKey());
                }
            }
        }
    }

    /**
     * 取出可用上传token
     *
     * @param appKey   appKey
     * @param sceneKey 场景key
     */
    private UploadTokenInfo pollUploadItem(String appKey, String sceneKey) {
        // The refill check comes first, but requestToken does not wait for a reply, so the pool
        // read below is what is held now.
        synchronized (lock) {
            fetchTokenIfNeeded(appKey, sceneKey);
            ArrayList<UploadTokenInfo> uploads = uploadQueues.get(sceneKey);
            UploadTokenInfo uploadToken = null;
            if (!CollectionUtils.isEmpty(uploads)) {
                String roomId = NimCore.getRoomId(appKey);
                // With a room, the first token issued for that room is taken; if none matches,
                // null is returned even when tokens for other rooms remain.
                if (!TextUtils.isEmpty(roomId)) {
                    Iterator<UploadTokenInfo> iter = uploads.iterator();
                    while (iter.hasNext()) {
                        UploadTokenInfo info = iter.next();
                        if (TextUtils.equals(info.getRoomId(), roomId)) {
                            iter.remove();
                            uploadToken = info;
                            persistTokens(sceneKey);
                            break;
                        }
                    }
                } else {
                    //移除并使用集合中的首个token
                    uploadToken = uploads.remove(0);
                    persistTokens(sceneKey);
                }
            }
            return uploadToken;
        }
    }

    /**
     * 批量刷新场景地址
     */
    public void refreshNosTokenScenes() {
        // Compares the new config with the current one. Scenes with an equal expiry keep their
        // tokens. New scenes and scenes whose expiry changed are requested. Scenes still left in
        // the old map after the loop lose their pools.
        synchronized (lock) {
            HashMap<String, Long> topupBatch = NimCore.getNosTokenSceneConfig().getNosTokenScene();
            Set<HashMap.Entry<String, Long>> entries = topupBatch.entrySet();
            HashMap<String, Long> waitRequestScenes = new HashMap<>();
            for (HashMap.Entry<String, Long> entry : entries) {
                String sceneKey = entry.getKey();
                Long expireTime = entry.getValue();
                // Example: old {A:100, B:200, C:300}, new {A:100, B:250, D:400}. A is kept; B and
                // D are requested; the pools of B and C are dropped.
                if (expireTime.equals(nosTokenScenes.get(sceneKey))) {
                    nosTokenScenes.remove(sceneKey);
                } else {
                    waitRequestScenes.put(sceneKey, expireTime);
                }
            }
            // 已不再配置的场景, 清除其token
            for (String sceneKey : nosTokenScenes.keySet()) {
                uploadQueues.remove(sceneKey);
            }
            nosTokenScenes = topupBatch;
            // Requests go out with a null appKey and are skipped for any scene whose in-flight
            // flag is still set.
            requestAllTokens(waitRequestScenes);
        }
    }

    /**
     * 上传文件
     *
     * @param appKey   appKey
     * @param filePath 文件路径
     * @param objName  文件对象名,传空会使用默认
     * @param fileMd5  文件MD5
     * @param extra    附带的业务层数据
     * @param sceneKey 场景key
     * @param forceUse 是否强制上传
     * @param callback 上传回调
     */
    public UploadTask uploadFile(String appKey, String filePath, String objName, String fileMd5, Object extra,
                                 String sceneKey, boolean forceUse, UploadCallback callback) {
        // The scene must be non-empty and configured, or the upload fails with code 5. A missing
        // file fails with code 6. Both cases return null.
        if (!TextUtils.isEmpty(sceneKey) && nosTokenScenes.containsKey(sceneKey)) {
            File file = new File(filePath);
            if (!file.exists()) {
                String msg = ServiceLoaderUtils.buildLabel("the( fi)le ", new StringBuilder(), filePath, " no(t e)xis*ts");
                if (callback != null) {
                    callback.onFailure(extra, 6, msg);
                }
                Logger.logVerbose(AppHelper.removeMarkers("Nos(Upl)oad*Man+age,r"), msg);
                return null;
            }
            // When no md5 is given, it is computed with DigestUtils.md5OfFile on the calling
            // thread.
            String md5 = TextUtils.isEmpty(fileMd5) ? DigestUtils.md5OfFile(filePath) : fileMd5;
            String cacheKey = buildTaskKey(md5, sceneKey);
            // High-availability path: no token pool, no quick transfer and no runningTasks entry.
            // The task's inner callback still reports the outcome events.
            if (HighAvailableFCSManager.getInstance().isHighAvailableEnabled()) {
                HAvailableFCSUploadPluginTag highAvailableFCSUploadPluginTag = HighAvailableFCSManager.getInstance().getPluginTag();
                ResourceUploadEventManager.getInstance().startUpload(cacheKey, UploadPluginReport.fromTag(highAvailableFCSUploadPluginTag).getValue());
                UploadTask task = new UploadTask(appKey, filePath, objName, md5, extra, sceneKey, callback);
                task.startHighAvailableUpload(forceUse);
                return task;
            } else {
                int pluginName = UploadPluginReport.NOS.getValue();
                ResourceUploadEventManager.getInstance().startUpload(cacheKey, pluginName);
                // The start event was already reported above, even when an existing task is reused
                // below.
                if (!forceUse) {
                    //get cached task
                    UploadTask cache = runningTasks.get(cacheKey);
                    if (cache != null) {
                        synchronized (cache) {
                            //still uploading
                            if (UploadTask.getCallback(cache) instanceof CancelableCallback
                                    && !((CancelableCallback) UploadTask.getCallback(cache)).isFinished()) {
                                //update callback
                                ((CancelableCallback) UploadTask.getCallback(cache)).setCallback(callback);
                                return cache;
                            } else {
                                Logger.logError(
                                        AppHelper.removeMarkers("Nos(Upl)oad*Man+age,r"),
                                        String.format(
                                                AppHelper.removeMarkers("cac(hed)Run*nab+le ,is -not. Up/loa0dCa1llb2ack3Wra4ppe5r: 6%s 7%s 8%s 9%s :%s ;%s <%s =%s"),
                                                appKey, filePath, objName, md5, extra, sceneKey, forceUse, callback
                                        )
                                );
                            }
                        }
                    }
                }
                //new task
                UploadTask task = new UploadTask(appKey, filePath, objName, md5, extra, sceneKey, new CancelableCallback(callback) {
                    // Removes the dedupe entry when the wrapper finishes, so a later call with the
                    // same md5 and scene builds a new task.
                    @Override
                    public synchronized void onFinished() {
                        runningTasks.remove(cacheKey);
                    }
                });
                // Forced uploads are not registered, so they never reuse a task and are never
                // reused.
                if (!forceUse) {
                    runningTasks.put(cacheKey, task);
                }

                // Example with threshold 0: every non-forced file takes the quick-transfer branch,
                // since any length is at least 0.
                long length = file.length();
                if (length >= sizeThreshold && !forceUse) {
                    // 先尝试秒传, 结果在onUploadTokenResult中处理
                    synchronized (pendingTasks) {
                        // Kept as a list because more than one task can wait on the same key.
                        ArrayList<UploadTask> uploadTasks = pendingTasks.get(cacheKey);
                        if (uploadTasks == null) {
                            uploadTasks = new ArrayList<>();
                            pendingTasks.put(cacheKey, uploadTasks);
                        }
                        uploadTasks.add(task);
                    }
                    UploadTraceManager.getInstance().markStopTime(cacheKey);
                    // The cacheKey sent here is the key onUploadTokenResult uses to find these
                    // tasks; routing follows the appKey.
                    sendTokenRequest(appKey, new FileQuickTransferRequest(md5, length, cacheKey));
                } else {
                    //default strategy
                    dispatchTask(task);
                }
                return task;
            }
        } else {
            // Fails with code 5 when the scene key is empty or not in nosTokenScenes.
            String error = ServiceLoaderUtils.buildLabel("the( [", new StringBuilder(), sceneKey, "] s(cen)eKe*y m+ust, no-t n.ull/ an0d a1dde2d t3o N4osT5oke6nSc7ene8Con9fig: be;for<e u=se >it");
            if (callback != null) {
                callback.onFailure(extra, 5, error);
            }
            Logger.logVerbose(AppHelper.removeMarkers("Nos(Upl)oad*Man+age,r"), error);
        }
        return null;
    }

    /**
     * @param appKey      appKey
     * @param roomId      请求上传token时使用
     * @param filePath    文件路径
     * @param objectName  文件对象名
     * @param fileMd5     文件MD5
     * @param extra       附带的业务层数据
     * @param sceneKey    场景Key（唯一标识）
     * @param forceUpload 是否强制执行
     * @param callback    回调
     */
    public UploadTask uploadByHttpToken(String appKey, String roomId, String filePath, String objectName,
                                        String fileMd5, Object extra, String sceneKey, boolean forceUpload, UploadCallback callback) {
        // Same validation and dedupe as uploadFile, but with no high-availability branch, no quick
        // transfer and no token pool: one token is requested from UploadTokenManager for this
        // upload.
        if (!TextUtils.isEmpty(sceneKey) && nosTokenScenes.containsKey(sceneKey)) {
            if (!MiscUtils.isFileExists(filePath)) {
                String msg = ServiceLoaderUtils.buildLabel("upl(oad)ByH*ttp+Tok,en -the. fi/le ", new StringBuilder(), filePath, " no(t e)xis*ts");
                if (callback != null) {
                    callback.onFailure(extra, 6, msg);
                }
                Logger.logVerbose(AppHelper.removeMarkers("Nos(Upl)oad*Man+age,r"), msg);
                return null;
            }
            // When no md5 is given, it is derived from the file by DigestUtils.md5OfFile.
            String md5 = TextUtils.isEmpty(fileMd5) ? DigestUtils.md5OfFile(filePath) : fileMd5;
            String cacheKey = buildTaskKey(md5, sceneKey);
            int pluginName = UploadPluginReport.NOS.getValue();
            ResourceUploadEventManager.getInstance().startUpload(cacheKey, pluginName);
            //get cached task
            if (!forceUpload) {
                UploadTask cache = runningTasks.get(cacheKey);
                if (cache != null) {
                    synchronized (cache) {
                        //still uploading
                        if (UploadTask.getCallback(cache) instanceof CancelableCallback && !((CancelableCallback) UploadTask.getCallback(cache)).isFinished()) {
                            //update callback
                            ((CancelableCallback) UploadTask.getCallback(cache)).setCallback(callback);
                            return cache;
                        } else {
                            Logger.logError(AppHelper.removeMarkers("Nos(Upl)oad*Man+age,r"), String.format(AppHelper.removeMarkers("upl(oad)ByH*ttp+Tok,en -cac.hed/Run0nab1le 2is 3not4 Up5loa6dCa7llb8ack9Wra:ppe;r: <%s =%s >%s ?%s @%s A%s B%s C%s"), appKey, filePath, objectName, md5, extra, sceneKey, forceUpload, callback));
                        }
                    }
                }
            }
            //new task
            final UploadTask task = new UploadTask(appKey, filePath, objectName, md5, extra, sceneKey, new CancelableCallback(callback) {
                @Override
                public synchronized void onFinished() {
                    runningTasks.remove(cacheKey);
                }
            });

            // Only non-forced uploads register for reuse, as in uploadFile.
            if (!forceUpload) {
                runningTasks.put(cacheKey, task);
            }
            // The task runs on whichever thread delivers onSuccess. Failures go straight to the
            // caller's callback, not through the task's inner callback and its event reporting.
            UploadTokenManager.getInstance().requestUploadToken(roomId, md5, false, new RequestCallback() {
                @Override
                public void onSuccess(Object param) {
                    handleToken((UploadTokenInfo) param);
                }

                @Override
                public void onFailed(int code) {
                    if (callback != null) {
                        callback.onFailure(extra, code, AppHelper.removeMarkers("req(ues)tUp*loa+dTo,ken- fa.ile/d"));
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    if (callback != null) {
                        // Code 1000, with the exception's string form appended to the message.
                        callback.onFailure(extra, 1000, AppHelper.removeMarkers("req(ues)tUp*loa+dTo,ken- ex.cep/tio0n: ") + exception);
                    }
                }

                // The token is flagged complete before being assigned, then the upload starts at
                // once.
                private void handleToken(UploadTokenInfo param) {
                    Logger.logDebug(AppHelper.removeMarkers("Nos(Upl)oad*Man+age,r"), AppHelper.removeMarkers("req(ues)tUp*loa+dTo,ken- su.cce/ss"));
                    param.setComplete(true);
                    UploadTask.setToken(task, param);
                    task.run();
                }
            });
            return task;
        } else {
            String error = ServiceLoaderUtils.buildLabel("upl(oad)ByH*ttp+Tok,en -the. [", new StringBuilder(), sceneKey, "] s(cen)eKe*y m+ust, no-t n.ull/ an0d a1dde2d t3o N4osT5oke6nSc7ene8Con9fig: be;for<e u=se >it");
            if (callback != null) {
                callback.onFailure(extra, 5, error);
            }
            Logger.logVerbose(AppHelper.removeMarkers("Nos(Upl)oad*Man+age,r"), error);
        }
        return null;
    }

    /**
     * 上传过程监听, 维护断点缓存并转发给任务回调
     */
    public class TaskUploadListener implements UploadListener {
        private String filePath;
        private UploadTokenInfo token;
        private UploadCallback<Object> callback;
        private final String sceneKey;
        private final String taskKey;

        /**
         * taskKey is derived the same way as in UploadTask, so both read and write the same resume
         * cache entries.
         */
        public TaskUploadListener(String filePath, UploadTokenInfo token, String md5, String sceneKey,
                                  UploadCallback<Object> callback) {
            this.filePath = filePath;
            this.token = token;
            this.callback = callback;
            this.sceneKey = sceneKey;
            this.taskKey = NosUploadManager.buildTaskKey(md5, sceneKey);
        }

        @Override
        public void onUploadContextCreated(Object param, String oldContext, String newContext) {
            // Stores the resume context and the token under the task key; UploadTask.run reads
            // both back to continue with that same token.
            NosUploadManager.getCache(NosUploadManager.this).putFileCache(taskKey, newContext);
            NosUploadManager.getCache(NosUploadManager.this).putObjectCache(taskKey, token);
        }

        @Override
        public void onFailure(UploadResult result) {
            // Copied to a local before the null check and the call.
            UploadCallback<Object> callback = this.callback;
            if (callback != null) {
                callback.onFailure(result.getCallbackParam(), result.getStatusCode(), result.getResponse());
            }
            // For 403, the scene's pooled tokens are dropped and requested again, and the resume
            // cache is removed so the next attempt starts over. Any other failure code refreshes
            // NosLbsCache.
            if (result.getStatusCode() == 403) {
                // token失效, 重新获取token并清除断点缓存
                NosUploadManager manager = NosUploadManager.getManager();
                UploadTokenInfo token = this.token;
                NosUploadManager.retryUploads(manager, token != null ? token.getRoomId() : null, sceneKey);
                NosUploadManager.getCache(NosUploadManager.this).removeFileCache(taskKey);
                NosUploadManager.getCache(NosUploadManager.this).removeObjectCache(taskKey);
            } else {
                NosLbsCache.refresh(NimCore.getContext());
            }
        }

        @Override
        public void onCanceled(UploadResult result) {
            UploadCallback<Object> callback = this.callback;
            if (callback != null) {
                callback.onCanceled(result.getCallbackParam());
            }
        }

        @Override
        public void onProgress(Object param, long current, long total) {
            UploadCallback<Object> callback = this.callback;
            if (callback != null) {
                callback.onProgress(param, current, total);
            }
        }

        @Override
        public void onSuccess(UploadResult result) {
            // The resume entries are removed before the caller hears of success, so a repeat
            // upload starts fresh.
            NosUploadManager.getCache(NosUploadManager.this).removeFileCache(taskKey);
            NosUploadManager.getCache(NosUploadManager.this).removeObjectCache(taskKey);
            UploadCallback<Object> callback = this.callback;
            if (callback != null) {
                // The URL is built from the token and UploadUrlHelper.DEFAULT_HOST.
                callback.onSuccess(result.getCallbackParam(), NosUrlUtil.buildNosUrl(token, UploadUrlHelper.DEFAULT_HOST));
            }
        }
    }

    /**
     * 单个上传任务
     */
    public class UploadTask implements Runnable {
        /**
         * Set by run or startHighAvailableUpload; while it is null, cancel does nothing.
         */
        private UploadCall uploadCall;
        /**
         * run dereferences this, so it must be set through setToken unless the resume cache
         * supplies one.
         */
        private UploadTokenInfo token;
        private String appKey;
        private String filePath;
        private String objectName;
        private String md5;
        private Object extra;
        private final String sceneKey;
        private final String taskKey;
        /**
         * The wrapper that uploadFile checks for reuse; innerCallback reports events and then
         * forwards.
         */
        private UploadCallback<Object> callback;
        private UploadCallback<Object> innerCallback;

        public UploadTask(String appKey, String filePath, String objectName, String md5, Object extra, String sceneKey,
                          UploadCallback<Object> callback) {
            this.appKey = appKey;
            this.filePath = filePath;
            this.objectName = objectName;
            this.md5 = md5;
            this.extra = extra;
            this.sceneKey = sceneKey;
            // Equals the cacheKey that uploadFile and uploadByHttpToken compute for the same md5
            // and scene.
            this.taskKey = NosUploadManager.buildTaskKey(md5, sceneKey);
            this.callback = callback;
            // 上报上传结果后转发给调用方回调
            this.innerCallback = new UploadCallback<Object>() {
                @Override
                public void onProgress(Object param, long current, long total) {
                    UploadCallback target = callback;
                    if (target == null) {
                        return;
                    }
                    target.onProgress(param, current, total);
                }

                @Override
                public void onSuccess(Object param, String url) {
                    ResourceUploadEventManager eventManager = ResourceUploadEventManager.getInstance();
                    String key = UploadTask.getTaskKey(UploadTask.this);
                    EventState state = EventState.SUCCESS;
                    // The success URL is recorded with the event; failure and cancel record null.
                    eventManager.stopUpload(key, state.getValue(), url);
                    UploadTraceManager.getInstance().stopUploadTrace(UploadTask.getTaskKey(UploadTask.this), state.getValue());
                    UploadCallback target = callback;
                    if (target == null) {
                        return;
                    }
                    target.onSuccess(param, url);
                }

                @Override
                public void onFailure(Object param, int code, String message) {
                    ResourceUploadEventManager eventManager = ResourceUploadEventManager.getInstance();
                    String key = UploadTask.getTaskKey(UploadTask.this);
                    EventState state = EventState.FAILURE;
                    eventManager.stopUpload(key, state.getValue(), null);
                    UploadTraceManager.getInstance().stopUploadTrace(UploadTask.getTaskKey(UploadTask.this), state.getValue());
                    UploadCallback target = callback;
                    if (target == null) {
                        return;
                    }
                    target.onFailure(param, code, message);
                }

                @Override
                public void onCanceled(Object param) {
                    ResourceUploadEventManager eventManager = ResourceUploadEventManager.getInstance();
                    String key = UploadTask.getTaskKey(UploadTask.this);
                    EventState state = EventState.CANCELED;
                    eventManager.stopUpload(key, state.getValue(), null);
                    UploadTraceManager.getInstance().stopUploadTrace(UploadTask.getTaskKey(UploadTask.this), state.getValue());
                    UploadCallback target = callback;
                    if (target == null) {
                        return;
                    }
                    target.onCanceled(param);
                }
            };
            // Trace starts when the task is built, before it has a token or is queued.
            UploadTraceManager.getInstance().startUploadTrace(taskKey);
        }

        /**
         * Returns its argument, so callers can assign and use the token in one step.
         */
        public static UploadTokenInfo setToken(UploadTask task, UploadTokenInfo token) {
            task.token = token;
            return token;
        }

        public static String getAppKey(UploadTask task) {
            return task.appKey;
        }

        public static UploadTokenInfo getUploadToken(UploadTask task) {
            return task.token;
        }

        public static UploadCallback getCallback(UploadTask task) {
            return task.callback;
        }

        public static UploadCallback getInnerCallback(UploadTask task) {
            return task.innerCallback;
        }

        public static Object getExtra(UploadTask task) {
            return task.extra;
        }

        public static String getTaskKey(UploadTask task) {
            return task.taskKey;
        }

        @Override
        public void run() {
            // 有断点缓存时使用缓存的token续传
            String uploadContext = NosUploadManager.getCache(NosUploadManager.this).getFileCache(taskKey);
            if (!TextUtils.isEmpty(uploadContext)) {
                UploadTokenInfo cachedToken = NosUploadManager.getCache(NosUploadManager.this).getObjectCache(taskKey);
                if (cachedToken != null) {
                    token = cachedToken;
                }
            }
            // Bucket, object name and token string come from the token that was chosen.
            UploadInfo uploadInfo = new UploadInfo(token.getBucket(), token.getObjectName(), token.getToken(), md5, null);
            // A non-empty objectName wins; otherwise the last path segment of filePath is used.
            if (StringUtil2.isNotEmpty(objectName)) {
                uploadInfo.setFileName(objectName);
            } else {
                uploadInfo.setFileName(StringUtil2.getFileName(filePath));
            }
            try {
                // An empty uploadContext starts a fresh upload. The listener wraps innerCallback,
                // so progress and outcome flow through event reporting.
                uploadCall = UploadDispatcher.startUpload(NimCore.getContext(), new File(filePath), extra, uploadContext, uploadInfo,
                        new TaskUploadListener(filePath, token, md5, sceneKey, this.innerCallback), sceneKey);
            } catch (Exception e) {
                UploadCallback<Object> innerCallback = this.innerCallback;
                if (innerCallback != null) {
                    // Any exception thrown while starting becomes a failure with code 1000 and the
                    // exception text.
                    innerCallback.onFailure(extra, 1000, ButtonHelpers.appendError("exc(ept)ion*: ", new StringBuilder(), e));
                }
            }
        }

        public static String getSceneKey(UploadTask task) {
            return task.sceneKey;
        }

        /**
         * Hands the whole upload to HighAvailableFCSManager with innerCallback; the returned call
         * is kept so cancel can stop it.
         */
        public void startHighAvailableUpload(boolean forceUpload) {
            Logger.logDebug(AppHelper.removeMarkers("Hig(hAv)ail*abl+eMa,nag-er"),
                    AppHelper.removeMarkers("Hig(hAv)ail*abl+eMa,nag-er .upl/oad0 md15 =2 ") + md5);
            uploadCall = HighAvailableFCSManager.getInstance().uploadFile(filePath, objectName, sceneKey, md5, extra, forceUpload, innerCallback);
        }

        public void cancel() {
            // Read into a local once, so the null check and the cancel call use the same
            // reference.
            UploadCall uploadCall = this.uploadCall;
            if (uploadCall != null) {
                uploadCall.cancel();
            }
        }
    }
}
