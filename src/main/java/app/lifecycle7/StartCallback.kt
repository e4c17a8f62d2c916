package app.lifecycle7

/**
 * @Description 通知观察者onInactive的回调
 */
internal val StartCallback: (LifecycleObserver) -> Unit = { it.onInactive() }
