package app.api2

import app.http.HttpClientBuilder

internal object SharedClientHolder {
    /**
     * Built once, on first access. SYNCHRONIZED makes concurrent first callers share one instance.
     */
    val downloadClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        HttpClientBuilder().apply {
            optionOne = true
            optionTwo = true
            optionThree = true
            addInterceptor(LogInterceptor())
        }.build()
    }

}
