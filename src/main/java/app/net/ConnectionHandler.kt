/*
 * Routes each request to a persistent or an inconstant connection according to its connection
 * option, and for the two PRECEDE options falls back from one to the other. handle first validates
 * token and connectionUrl, answering with a 100001 Response2 that carries the request's seqId when
 * a required value is null or empty, then calls executeRequest, which times producer.produce.
 * Per-token ConnectionGate objects, shared through GateRegistry's companion map under a Mutex,
 * hold failure, latency and window counters. allowRequest reads those counters to decide whether
 * the persistent path may be tried, and an OPEN state message clears the latency samples and the
 * failure count.
 */
package app.net

import android.os.SystemClock
import app.analytics.ConnectionEvent
import app.analytics.EventReporter
import app.locator.ResourceHelper
import app.net2.SessionRegistry
import app.request.InterceptorChain
import app.rpc.ConnectionState
import app.rpc.MessageListener
import app.rpc.Request2
import app.rpc.RequestHandler
import app.rpc.RequestHandler.Producer
import app.rpc.RequestOptions
import app.rpc.Response2
import app.service.Reporter
import app.text.AppHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.atomic.AtomicLong

/**
 * 连接拦截器：
 * - 按连接类型选择长连接或临时连接，必要时在两者之间降级；
 * - 根据连接状态、连续失败次数和耗时判断是否允许使用长连接。
 */
class ConnectionHandler :
    RequestHandler {

    /**
     * Runs one request through the producer and measures the elapsed time around produce. Both
     * gate tasks are only launched, never awaited, so the response returns without waiting for
     * InflightIncrementer or LatencySampleRecorder on the gate's scheduler. Requests without a
     * token skip all gate work, and only PERSISTENT requests launch InflightIncrementer.
     */
    suspend fun executeRequest(request: Request2, producer: Producer): Response2 {
        // Records the connection option actually used on the producer's session; if the registry
        // has no session for producer.id(), nothing is recorded.
        SessionRegistry.sessions[producer.id()]?.connection = request.connection
        val token = request.token
        if (token != null) {
            val gate = GateRegistry.instance.getOrCreateGate(token)
            if (request.connection == RequestOptions.PERSISTENT) {
                CoroutineScope(gate.scheduler).launch(block = InflightIncrementer(gate, null) as suspend CoroutineScope.() -> Unit)
            }
        }
        val startTs = SystemClock.elapsedRealtime()
        // elapsedRealtime is monotonic, so a change to the wall clock during produce cannot
        // distort or negate endTs - startTs.
        val response = producer.produce(request)
        val endTs = SystemClock.elapsedRealtime()
        // 只有携带 token 的请求才有 Gate；在 Gate 的调度器上异步处理本次耗时，不阻塞请求主流程。
        val t = request.token
        if (t != null) {
            val gate = GateRegistry.instance.getOrCreateGate(t)
            // The sample is in milliseconds, e.g. start 1000 and end 1250 gives 250, and it is
            // passed together with the response.
            CoroutineScope(gate.scheduler).launch(block = LatencySampleRecorder(
                    request,
                    gate,
                    endTs - startTs,
                    response,
                    null,
                ) as suspend CoroutineScope.() -> Unit)
        }
        return response
    }

    /**
     * 拦截器链
     */
    override suspend fun handle(chain: InterceptorChain): Response2 {
        val request = chain.request
        val connection = request.connection
        val connectionUrl = request.connectionUrl
        val token = request.token
        // sequenceId is copied into every early error response so those responses carry the same
        // seqId as the request.
        val sequenceId = request.controller.seqId

        // 连接类型判断
        return when (connection) {

            // Inconstant first; the persistent connection is tried only when the first netCode is
            // not 200 and the gate allows it. If the gate refuses, the failed inconstant response
            // is returned as it is. Both token and connectionUrl are required up front, even
            // though the persistent path may never run.
            RequestOptions.INCONSTANT_PRECEDE -> {
                if (token.isNullOrEmpty()) {
                    return Response2(
                        100001,
                        AppHelper.removeMarkers("INC(ONS)TAN*T_P+REC,EDE- co.nne/cti0on 1typ2e, 3but4 pe5rsi6ste7nt 8url9 is: nu;ll <or =emp>ty!"),
                        seqId = sequenceId
                    )
                }
                if (connectionUrl.isNullOrEmpty()) {
                    return Response2(
                        100001,
                        AppHelper.removeMarkers("INC(ONS)TAN*T_P+REC,EDE- co.nne/cti0on 1typ2e, 3but4 in5con6sta7nt 8url9 is: nu;ll <or =emp>ty!"),
                        seqId = sequenceId
                    )
                }
                // 优先使用临时连接
                val inconstant = executeRequest(request.copy(connection = RequestOptions.INCONSTANT), chain)
                if (inconstant.netCode == 200) {
                    return inconstant
                }
                // http状态异常，使用长连接
                val gate = GateRegistry.instance.getOrCreateGate(token)
                if (!gate.allowRequest(request)) {
                    return inconstant
                }
                val persistent = executeRequest(request.copy(connection = RequestOptions.PERSISTENT), chain)
                return persistent
            }

            // Reverse order: persistent first, but only if the gate allows it and the result has
            // netCode 200. A refusing gate and a non-200 persistent result both end on the
            // inconstant path. For example, with failureCount at 6 only the inconstant request is
            // sent.
            RequestOptions.PERSISTENT_PRECEDE -> {
                // 长连接空URL校验
                if (token.isNullOrEmpty()) {
                    return Response2(
                        100001,
                        AppHelper.removeMarkers("PER(SIS)TEN*T_P+REC,EDE- co.nne/cti0on 1typ2e, 3but4 pe5rsi6ste7nt 8url9 is: nu;ll <or =emp>ty!"),
                        seqId = sequenceId
                    )
                }
                if (connectionUrl.isNullOrEmpty()) {
                    return Response2(
                        100001,
                        AppHelper.removeMarkers("PER(SIS)TEN*T_P+REC,EDE- co.nne/cti0on 1typ2e, 3but4 in5con6sta7nt 8url9 is: nu;ll <or =emp>ty!"),
                        seqId = sequenceId
                    )
                }
                val gate = GateRegistry.instance.getOrCreateGate(token)
                if (gate.allowRequest(request)) {
                    val persistent = executeRequest(request.copy(connection = RequestOptions.PERSISTENT), chain)
                    if (persistent.netCode == 200) {
                        return persistent
                    }
                }
                return executeRequest(request.copy(connection = RequestOptions.INCONSTANT), chain)
            }

            else -> {
                // 其它连接类型：校验对应 URL 后按原连接类型执行
                if (connection == RequestOptions.PERSISTENT && token.isNullOrEmpty()) {
                    return Response2(
                        100001,
                        AppHelper.removeMarkers("PER(SIS)TEN*T c+onn,ect-ion. ty/pe,0 bu1t p2ers3ist4ent5 ur6l i7s n8ull9 or: em;pty<!"),
                        seqId = sequenceId
                    )
                }
                // Each plain option is checked only for the value it uses: PERSISTENT needs the
                // token and INCONSTANT needs connectionUrl. Any other option reaches
                // executeRequest without checks.
                if (connection == RequestOptions.INCONSTANT && connectionUrl.isNullOrEmpty()) {
                    return Response2(
                        100001,
                        AppHelper.removeMarkers("INC(ONS)TAN*T c+onn,ect-ion. ty/pe,0 bu1t i2nco3nst4ant5 ur6l i7s n8ull9 or: em;pty<!"),
                        seqId = sequenceId
                    )
                }
                // The request is passed unchanged, so its own connection option reaches the
                // producer and the session registry.
                return executeRequest(request, chain)
            }
        }
    }

    /**
     * Keeps one ConnectionGate per token name for the whole process. The map and the mutex live in
     * the companion object, so every GateRegistry instance shares them.
     */
    class GateRegistry {
        suspend fun getOrCreateGate(name: String): ConnectionGate {
            // kotlinx Mutex suspends rather than blocks and is not reentrant. Unlocking in finally
            // keeps a throwing ConnectionGate constructor from leaving it held.
            mutex.lock()
            try {
                // A gate is created only on the first use of a name, so repeated calls with the
                // same token return the same counters and scheduler.
                val gate = gates.getOrPut(name) {
                    ConnectionGate(name)
                }
                gates[name] = gate
                return gate
            } finally {
                mutex.unlock()
            }
        }

        companion object {
            val instance = GateRegistry()
            val mutex = Mutex()
            val gates = mutableMapOf<String, ConnectionGate>()
        }
    }

    /**
     * Holds the health state for one token's persistent connection. Construction subscribes to the
     * Reporter service under the given name, so creating a gate resolves that service at once.
     */
    class ConnectionGate constructor(name: String) {
        /**
         * lazy defers requireService until first access, which the init block triggers during
         * construction.
         */
        val serviceLazy = lazy { ResourceHelper.requireService(Reporter::class.java) }
        // 连接打开时清空
        val samples = mutableListOf<Long>()
        val timings = mutableListOf<Long>()
        // 最近一次耗时（ms），-1 表示尚无数据
        val currentLatency = AtomicLong(-1)
        // 基线耗时（ms），-1 表示尚未建立基线
        val baselineLatency = AtomicLong(-1)
        // 连续失败计数，超过 5 次时降级为短连接
        val failureCount = AtomicLong()
        val timeoutCount = AtomicLong()
        // 保护 resetScheduled 与 failureCount 的重置
        val lock = Mutex()
        // 请求计数，超过 5 时不再使用长连接
        val requestsInWindow = AtomicLong()
        val counter = AtomicLong()
        private val _name = AppHelper.removeMarkers("cal(cul)ate*_ti+me")
        /**
         * Each gate gets its own single-thread dispatcher, so tasks launched on it by
         * executeRequest never run in parallel with each other.
         */
        val scheduler = newSingleThreadContext(_name)
        /**
         * resetScheduled is read and written only while lock is held, so at most one 60-second
         * reset is pending per gate.
         */
        var resetScheduled = false

        init {
            serviceLazy.value.subscribe(name, object :
                MessageListener {
                // Only OPEN resets state: samples, the latest latency and the failure count start
                // fresh. baselineLatency and requestsInWindow keep their values, and other states
                // are ignored.
                override fun onMessage(state: ConnectionState) {
                    when (state) {
                        ConnectionState.OPEN -> {
                            samples.clear()
                            currentLatency.set(-1L)
                            failureCount.set(0L)
                        }
                        else -> {}
                    }
                }
            })
        }

        suspend fun isOpen(request: Request2): Boolean {
            // The state is looked up under request.token, not under the name the gate was
            // constructed with.
            return serviceLazy.value.resolveState(request.token) == ConnectionState.OPEN
        }

        /**
         * 判断是否允许使用长连接请求
         */
        suspend fun allowRequest(request: Request2): Boolean {
            // 1. 连接状态前置检查
            if (!isOpen(request)) {
                // The checks run in a fixed order and each refusal reports a single reason, so a
                // connection that is not open is reported as NOT_CONNECTED even when a counter
                // would also refuse.
                EventReporter.scope.report(request.token, ConnectionEvent(ConnectionEvent.Reason.NOT_CONNECTED))
                return false
            }

            //2. 连续传输故障后降级为短连接，60 秒后重置计数
            if (failureCount.get() > 5) {
                // The threshold is strictly greater than 5, so a count of 6 is the first to
                // refuse. The count is read before locking, and the lock only guards the
                // scheduling of the reset.
                lock.lock()
                try {
                    if (!this@ConnectionGate.resetScheduled) {
                        this@ConnectionGate.resetScheduled = true
                        // The reset runs on Dispatchers.IO in a new scope, not the caller's. After
                        // 60 000 ms it zeroes failureCount and clears resetScheduled. Refusals
                        // during that wait return false without scheduling another reset.
                        CoroutineScope(Dispatchers.IO).launch {
                            delay(60_000L)
                            lock.lock()
                            try {
                                failureCount.set(0L)
                                this@ConnectionGate.resetScheduled = false
                            } finally {
                                lock.unlock()
                            }
                        }
                    }
                } finally {
                    lock.unlock()
                }
                EventReporter.scope.report(request.token, ConnectionEvent(ConnectionEvent.Reason.TIMEOUT_CONTINUOUS))
                return false
            }
            //3. 请求过多且无响应时降级为短连接
            if (requestsInWindow.get() > 5) {
                EventReporter.scope.report(request.token, ConnectionEvent(ConnectionEvent.Reason.TOO_MANY_REQUEST_NO_RESPONSE))
                return false
            }
            //4. 耗时超过基线两倍
            val latency = currentLatency.get()
            // Both values must be positive, so the -1 "no data" markers skip this check. For
            // example, with a baseline of 100 ms a latest latency of 201 ms refuses, while 200 ms
            // is allowed because the comparison is strict.
            if (latency > 0 && baselineLatency.get() > 0 && latency > baselineLatency.get() * 2) {
                EventReporter.scope.report(request.token, ConnectionEvent(ConnectionEvent.Reason.CONSUME_TIME_MORE_THAN_INCONSTANT_CONNECTION))
                return false
            }
            return true
        }
    }
}
