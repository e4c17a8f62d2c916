package app.lifecycle7

/**
 * @Description 通知观察者onActive的回调
 */
internal val StopCallback: (LifecycleObserver) -> Unit = { it.onActive() }
