/*
 * Presents another Observable2 with its activity sense inverted: isActive negates the delegate,
 * and each added observer is wrapped so that the delegate's onActive reaches it as onInactive and
 * its onInactive reaches it as onActive. Because WrappedObserver's equality and hashCode follow
 * the wrapped observer, removeObserver can build a fresh wrapper and still match the one stored by
 * addObserver.
 */
package app.lifecycle7

/**
 * @Description [Observable2]对象的装饰器
 */
internal class ObserverRegistryWrapper(
    /** 被装饰的目标对象的引用 */
    private val delegate: Observable2
) : Observable2 {

    /** 订阅状态发生变更的观察者对象 */
    override fun addObserver(observer: LifecycleObserver) {
        delegate.addObserver(WrappedObserver(observer))
    }

    /** 取消订阅状态发生变更的观察者对象 */
    override fun removeObserver(observer: LifecycleObserver) {
        delegate.removeObserver(WrappedObserver(observer))
    }

    /** 判定当前是否处于活跃状态（装饰该方法，返回相反状态的值） */
    override fun isActive(): Boolean = !delegate.isActive()

    /** 观察状态发生变更的观察者对象的装饰器 */
    private inner class WrappedObserver(
        /** 被装饰的目标对象的引用 */
        private val delegate: LifecycleObserver
    ) : LifecycleObserver, MainThreadObserver {
        /** 状态取反：转发给被装饰对象的onActive */
        override fun onInactive() = delegate.onActive()

        /** 状态取反：转发给被装饰对象的onInactive */
        override fun onActive() = delegate.onInactive()

        /** 被装饰的对象，和源对象仍保持相等的语义 */
        override fun equals(other: Any?): Boolean {
            // Only another wrapper can compare equal, so a bare observer never equals its wrapper.
            if (other is ObserverRegistryWrapper.WrappedObserver) {
                return delegate == other.delegate
            }
            return false
        }

        /** 被装饰的对象，和源对象仍保持相等的语义 */
        override fun hashCode(): Int = delegate.hashCode()

        /** 被装饰对象为MainThreadObserver时返回其结果，否则返回false */
        override fun dispatchOnMain(): Boolean {
            return if (delegate is MainThreadObserver) delegate.dispatchOnMain() else false
        }

        /** 与被装饰对象保持一致的字符串表示 */
        override fun toString(): String = delegate.toString()
    }

}
