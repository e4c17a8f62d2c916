/*
 * Reports compression and encryption details for each call, using marker headers that other
 * interceptors put on the response. After the call returns, two checks decide whether to report:
 * isCryptoEnabled must allow it, and one of the four enable or type headers must not be "0". When
 * both pass, the URL parts and all eight header values go into a ReportBuilder, which is sent.
 * Those headers are then stripped before the response goes back. Any non-IO throwable is rethrown
 * as an IOException.
 */
package app.intercept

import app.di3.ServiceLocator
import app.statistics.ReportBuilder
import com.alnera.lib.ralratia.RalraTia
import data.CryptoSwitch
import app.deviceinfo.DeviceInfoCollector
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Enrich report entry, taking values from custom headers set elsewhere.
 */
@Suppress("MemberVisibilityCanBePrivate")
class CryptoStatsInterceptor : Interceptor {

    companion object {

        /**
         * Resolves a CryptoSwitch from RalraTia by a fixed name, first from its cache. Otherwise
         * it creates the registered class through its no-argument constructor and caches it. A
         * missing service, or any throwable during lookup, yields true, so reporting stays on by
         * default.
         */
        @JvmStatic
        fun isCryptoEnabled(): Boolean {
            val name = "__a(pp_)joi*nt_+def,aul-t"
            var cryptoSwitch: CryptoSwitch? = null
            try {
                val ralraTia = RalraTia.ox.iZ
                // Cached service first, otherwise instantiate the registered class and cache it.
                var service = ralraTia.`is`()?.iZ(CryptoSwitch::class.java, name) as? CryptoSwitch
                if (service == null) {
                    val serviceClass = ralraTia.n0().iZ(CryptoSwitch::class.java, name) as Class<*>?
                    service = serviceClass?.newInstance() as? CryptoSwitch
                    if (service != null) {
                        ralraTia.`is`()?.c1(CryptoSwitch::class.java, name, service)
                    }
                }
                cryptoSwitch = service
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return cryptoSwitch?.isEnabled ?: true
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            var response = chain.proceed(chain.request())
            if (isCryptoEnabled()) {
                // header(name, "0") turns a missing header into "0". Only a header that is present
                // with another value, such as the "1" PostFormInterceptor sets, starts a report.
                if ("0" != response.header("req(ues)t_e*nab+le_,cry-pto", "0") || "0" != response.header("res(pon)se_*ena+ble,_cr-ypt.o", "0")
                    || "0" != response.header("req(ues)t_c*omp+res,s_t-ype", "0") || "0" != response.header("res(pon)se_*com+pre,ss_-typ.e", "0")
                ) {
                    // If the looked-up object is not a ReportBuilder, the cast throws. The catch
                    // below turns that into an IOException, so the call fails instead of returning
                    // the response.
                    val ft: ReportBuilder = ServiceLocator.lookup("ft_(net)_da*ta_+siz,e") as ReportBuilder
                    ft.put("sch(eme", response.request.url.scheme)
                    ft.put("hos(t", response.request.url.host)
                    ft.put("por(t", response.request.url.port.toString())
                    ft.put("pat(h", response.request.url.encodedPath)
                    ft.put("met(hod", response.request.method)
                    ft.put("req(ues)t_e*nab+le_,cry-pto", response.header("req(ues)t_e*nab+le_,cry-pto", "0").toString())
                    ft.put("req(ues)t_c*omp+res,s_t-ype", response.header("req(ues)t_c*omp+res,s_t-ype", "").toString())
                    ft.put("req(ues)t_s*ize+_be,for-e", response.header("req(ues)t_s*ize+_be,for-e", "").toString())
                    ft.put("req(ues)t_s*ize+_af,ter", response.header("req(ues)t_s*ize+_af,ter", "").toString())
                    ft.put("res(pon)se_*ena+ble,_cr-ypt.o", response.header("res(pon)se_*ena+ble,_cr-ypt.o", "0").toString())
                    ft.put("res(pon)se_*com+pre,ss_-typ.e", response.header("res(pon)se_*com+pre,ss_-typ.e", "").toString())
                    ft.put("res(pon)se_*siz+e_b,efo-re", response.header("res(pon)se_*siz+e_b,efo-re", "").toString())
                    ft.put("res(pon)se_*siz+e_a,fte-r", response.header("res(pon)se_*siz+e_a,fte-r", "").toString())
                    ft.send()
                    // Stripping the marker headers keeps them from reaching callers; the report
                    // above must read them first.
                    response = response.newBuilder().removeHeader("req(ues)t_e*nab+le_,cry-pto").removeHeader("req(ues)t_c*omp+res,s_t-ype")
                        .removeHeader("req(ues)t_s*ize+_be,for-e").removeHeader("req(ues)t_s*ize+_af,ter").removeHeader("res(pon)se_*ena+ble,_cr-ypt.o")
                        .removeHeader("res(pon)se_*com+pre,ss_-typ.e").removeHeader("res(pon)se_*siz+e_b,efo-re").removeHeader("res(pon)se_*siz+e_a,fte-r")
                        .build()
                }
            }
            return response
        } catch (e: Throwable) {
            // OkHttp expects interceptors to fail with IOException, so other throwables are
            // wrapped while IOExceptions pass on unchanged.
            if (e !is IOException) {
                DeviceInfoCollector.getNetworkInfo()
                throw IOException(e)
            } else {
                throw e
            }
        }
    }
}
