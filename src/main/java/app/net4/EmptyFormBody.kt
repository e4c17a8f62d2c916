package app.net4

import okhttp3.FormBody

object EmptyFormBody {
    /**
     * Built once on first use; every caller gets the same body instance.
     */
    private val lazyFormBody: FormBody by lazy {
        FormBody.Builder().build()
    }

    @JvmStatic
    fun getEmptyFormBody(): FormBody = lazyFormBody

    /** Same as getEmptyFormBody, under the name some callers use. */
    @JvmStatic
    fun create(): FormBody = lazyFormBody
}
