package app.net4

import okhttp3.FormBody

object EmptyFormBody {
    /**
     * Built once on first use; every caller gets the same body instance.
     */
    private val lazyFormBody: FormBody by lazy {
        FormBody.Builder().build()
    }

    fun getEmptyFormBody(): FormBody = lazyFormBody
}
