/*
 * Queues requests and hands out timestamps. executeRequest suspends, wraps its arguments in a
 * prioritized TaskRecord and places it on a PriorityBlockingQueue that is also handed to the
 * dispatcher. The record's callback resumes the caller, and cancellation takes the record back off
 * the queue. The lock keeps getTimestamp values strictly increasing.
 */
package app.sort

import app.callback2.MessageDispatcher
import app.callback2.RpcRegistry
import push.notify.PushDispatcher
import app.rpc.CachePolicy
import app.rpc.EncodeType
import app.rpc.PublicParams
import app.rpc.Request2
import app.rpc.Request3
import app.rpc.RequestHandler
import app.rpc.RequestOptions
import app.rpc.Response2
import app.service.Transmitter
import app.task.queue.TaskQueueConsumer as TaskDispatcher
import app.task.queue.TaskRecord
import app.task.queue.TimestampClock
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.PriorityBlockingQueue

class TaskScheduler : Transmitter {
    /**
     * Starting capacity is 5, but the queue grows without bound; TaskComparator orders records by
     * ascending priority.
     */
    private val taskQueue = PriorityBlockingQueue<TaskRecord>(5, InvokeComparator(TaskComparator))
    private val dispatcher = TaskDispatcher(taskQueue)

    override fun close() {
        RpcRegistry.listener = PushDispatcher
    }

    override fun getTimestamp(): Long {
        return synchronized(TimestampClock.lock) {
            val wallTime = System.currentTimeMillis()
            // With lastTimestamp 1000 and the clock reading 1000, or stepped back to 990, the call
            // stores and returns 1001.
            if (wallTime > TimestampClock.lastTimestamp) {
                TimestampClock.lastTimestamp = wallTime
                wallTime
            } else {
                // fallback to lastTimestamp + 1 if currentTime is not greater
                TimestampClock.lastTimestamp++
                TimestampClock.lastTimestamp
            }
        }
    }

    override fun enqueue(entries: ArrayList<RequestHandler>) {
        RpcRegistry.sink.registerListener(MessageDispatcher())
        dispatcher.apply {
            // Entries replace, rather than add to, any earlier pending list before the worker
            // starts.
            pendingList.clear()
            pendingList.addAll(entries)
            worker.start()
        }
    }

    private class TaskCompletionCallback(
        private val cont: CancellableContinuation<Response2>,
    ) : (Response2) -> Unit {
        override fun invoke(result: Response2) {
            // Results for a continuation already cancelled or resumed are dropped.
            if (cont.isActive) {
                cont.resume(result, TaskCancelHandler)
            }
        }
    }

    override suspend fun executeRequest(
        id: Long,
        timeoutMs: Long,
        connectionUrl: String,
        paramsId: String,
        params: RequestOptions,
        token: String,
        clientTime: PublicParams,
        request: Request3,
        body: ByteArray?,
        requestData: EncodeType,
        priority: CachePolicy
    ): Response2 = suspendCancellableCoroutine { cont ->
        val wrapper = Request2(
            connectionUrl, paramsId, params, token, clientTime,
            request, body, requestData, timeoutMs
        )
        val wrappedRequest = TaskRecord(
            id, priority = priority,
            request = wrapper, callback = TaskCompletionCallback(cont),
        )
        taskQueue.put(wrappedRequest)

        // Remove from queue if coroutine is cancelled
        cont.invokeOnCancellation {
            // If the record is no longer in the queue, remove finds nothing and leaves the queue
            // unchanged.
            taskQueue.remove(wrappedRequest)
        }
    }

    private object TaskComparator : (TaskRecord, TaskRecord) -> Int {
        override fun invoke(a: TaskRecord, b: TaskRecord): Int {
            return a.priority.compareTo(b.priority)
        }
    }
}
