/*
 * Builds descriptions of three MMKV files, each pairing a file name with an ordered map from key
 * name to the Java type stored under that key (String, int, long or boolean). Every file name and
 * key literal goes through AppHelper.removeMarkers, and the returned string is what gets stored in
 * the spec. The constructor passes the application context to MmkvRepair and resolves two
 * directories under the app's files directory. rootDir comes from MMKV.n0.
 */
package app.kvstore.repair;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

import app.text.AppHelper;

/** 配置存储 */
public final class ConfigStore extends MmkvRepair {
   /**
    * Like mmkvDir, this is a child of getFilesDir(); building the File object does not create the
    * directory on disk.
    */
   public final File netDir;
   public final File mmkvDir;
   /**
    * Field initializers run after the super constructor and before the constructor body, so
    * rootDir is already set when mmkvDir and netDir are assigned.
    */
   public final File rootDir = new File(MMKV.n0);

   /** 列出各MMKV文件及其中每个键的值类型 */
   public final java.util.List<MmkvFileSpec> buildSchemas() {
      // The slots are filled in order 0, 1, 2 and then wrapped by listOf, so the list order
      // matches the order in which the files are described here.
      MmkvFileSpec[] specs = new MmkvFileSpec[3];

      // Each per-type map is copied into this LinkedHashMap in turn, so key order is strings, then
      // ints, then longs. If two groups ever held the same key, the later putAll would overwrite
      // the earlier type.
      LinkedHashMap<String, Class<?>> mergedValues = new LinkedHashMap<>();
      // The count given to mapCapacity matches the number of puts that follow. For 13, mapCapacity
      // returns 13 / 0.75 + 1, truncated to 18, which is above the floor of 16, so all 13 entries
      // fit without a resize.
      Map<String, Class<?>> aStringValues = new LinkedHashMap<>(Math.max(MapsKt.mapCapacity(13), 16));
      // The map key is the string removeMarkers returns, not the literal. The Class value records
      // how the value is typed in the file, here as a String.
      aStringValues.put(AppHelper.removeMarkers("act(iva)tio*n_i+nst,all-_ch.ann/el"), String.class);
      aStringValues.put(AppHelper.removeMarkers("ent(ert)ain*_sn+s_c,ha"), String.class);
      aStringValues.put(AppHelper.removeMarkers("ent(ert)ain*_sn+s_s,ub"), String.class);
      aStringValues.put(AppHelper.removeMarkers("sub"), String.class);
      aStringValues.put(AppHelper.removeMarkers("ins(tin)fo"), String.class);
      aStringValues.put(AppHelper.removeMarkers("sid"), String.class);
      aStringValues.put(AppHelper.removeMarkers("ent(ert)ain*_sn+s_d,id"), String.class);
      aStringValues.put(AppHelper.removeMarkers("gai(d"), String.class);
      aStringValues.put(AppHelper.removeMarkers("aid"), String.class);
      aStringValues.put(AppHelper.removeMarkers("abs(lot"), String.class);
      aStringValues.put(AppHelper.removeMarkers("ipc(oun)try"), String.class);
      aStringValues.put(AppHelper.removeMarkers("las(tve)r"), String.class);
      aStringValues.put(AppHelper.removeMarkers("cur(ver"), String.class);
      mergedValues.putAll(aStringValues);
      // With two entries, mapCapacity(2) returns 3, so the Math.max floor of 16 decides the
      // initial size.
      Map<String, Class<?>> aIntValues = new LinkedHashMap<>(Math.max(MapsKt.mapCapacity(2), 16));
      aIntValues.put(AppHelper.removeMarkers("who"), int.class);
      aIntValues.put(AppHelper.removeMarkers("ins(tal)l_w*ho"), int.class);
      mergedValues.putAll(aIntValues);
      // Three entries give mapCapacity(3) = 3 / 0.75 + 1 = 5, so the floor of 16 applies again.
      Map<String, Class<?>> aLongValues = new LinkedHashMap<>(Math.max(MapsKt.mapCapacity(3), 16));
      aLongValues.put(AppHelper.removeMarkers("did(_ge)n_t*ime"), long.class);
      aLongValues.put(AppHelper.removeMarkers("ins(tti)me"), long.class);
      aLongValues.put(AppHelper.removeMarkers("fst(ope)n"), long.class);
      mergedValues.putAll(aLongValues);
      // The first file ends up with 18 keys (13 String, 2 int, 3 long). The merged map itself is
      // handed to the spec.
      specs[0] = new MmkvFileSpec(AppHelper.removeMarkers("ent(ert)ain*_sn+s_a,cti-vat.ion"), mergedValues);

      // The second file repeats the same pattern with four groups: 1 String, 5 int, 3 long and 2
      // boolean keys, 11 in total. The boolean group is appended last.
      LinkedHashMap<String, Class<?>> mergedValues1 = new LinkedHashMap<>();
      Map<String, Class<?>> aStringValues1 = new LinkedHashMap<>(Math.max(MapsKt.mapCapacity(1), 16));
      aStringValues1.put(AppHelper.removeMarkers("key(_ta)g_r*ead+_co,unt"), String.class);
      mergedValues1.putAll(aStringValues1);
      Map<String, Class<?>> aIntValues1 = new LinkedHashMap<>(Math.max(MapsKt.mapCapacity(5), 16));
      aIntValues1.put(AppHelper.removeMarkers("liv(e_r)eco*rd_+aut,hor-ize"), int.class);
      aIntValues1.put(AppHelper.removeMarkers("key(_sh)ow_*anc+hor,_mo-ney._ma/kin0g_c1oun2t"), int.class);
      aIntValues1.put(AppHelper.removeMarkers("cha(rge)_di*alo+g_n,umb-er_.of_/ope0ns"), int.class);
      aIntValues1.put(AppHelper.removeMarkers("key(_su)per*_lu+cky,_sh-ow_.cou/nt"), int.class);
      aIntValues1.put(AppHelper.removeMarkers("key(_sh)ow_*dou+ble,_ti-me_.cou/nt"), int.class);
      mergedValues1.putAll(aIntValues1);
      Map<String, Class<?>> aLongValues1 = new LinkedHashMap<>(Math.max(MapsKt.mapCapacity(3), 16));
      aLongValues1.put(AppHelper.removeMarkers("key(_su)per*_lu+cky,_la-st_.sho/w_d0ate"), long.class);
      aLongValues1.put(AppHelper.removeMarkers("key(_in)_ma*in_+tim,e_m-ill.is"), long.class);
      aLongValues1.put(AppHelper.removeMarkers("key(_la)st_*sho+w_d,oub-le_.tim/e_t0ime"), long.class);
      mergedValues1.putAll(aLongValues1);
      // This boolean group is used only by the second file. The third file builds its own boolean
      // map further down.
      Map<String, Class<?>> aBooleanValues = new LinkedHashMap<>(Math.max(MapsKt.mapCapacity(2), 16));
      aBooleanValues.put(AppHelper.removeMarkers("key(_sh)ow_*mon+ey_,mak-ing._di/alo0g"), boolean.class);
      aBooleanValues.put(AppHelper.removeMarkers("key(_no)t_s*how+_do,ubl-e_t.ime/_di0alo1g"), boolean.class);
      mergedValues1.putAll(aBooleanValues);
      // Spec 1 receives mergedValues1, so the ordering rule from the first file holds here too:
      // strings, ints, longs, booleans.
      specs[1] = new MmkvFileSpec(AppHelper.removeMarkers("use(r_c)onf*ig_+fil,e"), mergedValues1);

      // The third file is the largest, with 21 String, 10 int, 12 long and 27 boolean keys, 70 in
      // total.
      LinkedHashMap<String, Class<?>> mergedValues2 = new LinkedHashMap<>();
      // For 21 entries, mapCapacity gives 21 / 0.75 + 1 = 29, so this map starts above the floor
      // of 16.
      Map<String, Class<?>> aStringValues2 = new LinkedHashMap<>(Math.max(MapsKt.mapCapacity(21), 16));
      aStringValues2.put(AppHelper.removeMarkers("key(_ac)ces*s_t+oke,n"), String.class);
      aStringValues2.put(AppHelper.removeMarkers("use(r_p)ers*ona+l_a,ppe-ara.nce"), String.class);
      aStringValues2.put(AppHelper.removeMarkers("roo(m_c)ar_*ani+m"), String.class);
      aStringValues2.put(AppHelper.removeMarkers("par(ty_)sub*_ta+b_l,ist"), String.class);
      aStringValues2.put(AppHelper.removeMarkers("gam(e_m)ini*miz+e_r,eso-urc.e"), String.class);
      aStringValues2.put(AppHelper.removeMarkers("anc(hor)_mi*c_o+ff_,dur-ati.on"), String.class);
      aStringValues2.put(AppHelper.removeMarkers("fac(ebo)ok_*id"), String.class);
      aStringValues2.put(AppHelper.removeMarkers("fac(ebo)ok_*tok+en"), String.class);
      aStringValues2.put(AppHelper.removeMarkers("anc(hor)_le*vel+_li,st"), String.class);
      aStringValues2.put(AppHelper.removeMarkers("use(r_l)eve*l_l+ist"), String.class);
      aStringValues2.put(AppHelper.removeMarkers("upl(oad)ed_*vid+eo_,pat-h"), String.class);
      aStringValues2.put(AppHelper.removeMarkers("upl(oad)ed_*vid+eo_,dur-ati.on"), String.class);
      aStringValues2.put(AppHelper.removeMarkers("app(_re)sou*rce"), String.class);
      aStringValues2.put(AppHelper.removeMarkers("pri(vat)e_r*oom+_th,eme-_re.sou/rce"), String.class);
      aStringValues2.put(AppHelper.removeMarkers("sl_(ban)ner*_re+sou,rce"), String.class);
      aStringValues2.put(AppHelper.removeMarkers("sl_(sou)nd_*res+our,ce"), String.class);
      aStringValues2.put(AppHelper.removeMarkers("gam(e_i)mag*e_r+eso,urc-e"), String.class);
      aStringValues2.put(AppHelper.removeMarkers("is_(con)tai*n_g+ame,_ra-nk_.uid"), String.class);
      aStringValues2.put(AppHelper.removeMarkers("is_(ope)n_u*plo+ad_,alb-um_.dia/log"), String.class);
      aStringValues2.put(AppHelper.removeMarkers("spl(ash)_sc*ree+n_i,nfo"), String.class);
      aStringValues2.put(AppHelper.removeMarkers("hot(_su)b_t*ag_+lis,t"), String.class);
      mergedValues2.putAll(aStringValues2);
      Map<String, Class<?>> aIntValues2 = new LinkedHashMap<>(Math.max(MapsKt.mapCapacity(10), 16));
      aIntValues2.put(AppHelper.removeMarkers("key(_li)ve_*sho+w"), int.class);
      aIntValues2.put(AppHelper.removeMarkers("key(_ch)at_*sho+w"), int.class);
      aIntValues2.put(AppHelper.removeMarkers("fak(e_v)ide*o_c+onf,ig"), int.class);
      aIntValues2.put(AppHelper.removeMarkers("sho(w_g)ame*_lo+bby"), int.class);
      aIntValues2.put(AppHelper.removeMarkers("rec(har)ge_*pop+_co,nfi-g_t.rig/ger0_ti1mes"), int.class);
      aIntValues2.put(AppHelper.removeMarkers("rec(har)ge_*pop+_co,nfi-g_t.ota/l_l0imi1t"), int.class);
      aIntValues2.put(AppHelper.removeMarkers("rec(har)ge_*pop+_co,nfi-g_h.ave/_sh0ow_1tot2al"), int.class);
      aIntValues2.put(AppHelper.removeMarkers("anc(hor)_li*mit+_se,nd_-msg"), int.class);
      aIntValues2.put(AppHelper.removeMarkers("bat(ch_)inf*o_p+age,_si-ze"), int.class);
      aIntValues2.put(AppHelper.removeMarkers("use(r_r)epl*y_r+ewa,rd"), int.class);
      mergedValues2.putAll(aIntValues2);
      Map<String, Class<?>> aLongValues2 = new LinkedHashMap<>(Math.max(MapsKt.mapCapacity(12), 16));
      aLongValues2.put(AppHelper.removeMarkers("key(_po)pul*ari+ze_,tim-e"), long.class);
      aLongValues2.put(AppHelper.removeMarkers("key(_op)en_*tim+e"), long.class);
      aLongValues2.put(AppHelper.removeMarkers("key(_pa)y_a*ct_+ts"), long.class);
      aLongValues2.put(AppHelper.removeMarkers("key(_vi)p_c*ard+_da,y"), long.class);
      aLongValues2.put(AppHelper.removeMarkers("key(_vi)p_c*rea+te_,tim-e"), long.class);
      aLongValues2.put(AppHelper.removeMarkers("key(_ra)tin*g_g+p_d,ay"), long.class);
      aLongValues2.put(AppHelper.removeMarkers("par(ty_)roo*m_g+em_,box-_op.en_/tim0e"), long.class);
      aLongValues2.put(AppHelper.removeMarkers("gam(e_r)oom*_ge+m_b,ox_-ope.n_t/ime"), long.class);
      aLongValues2.put(AppHelper.removeMarkers("key(_ge)m_b*ox_+rew,ard-_sh.ow_/tim0e"), long.class);
      aLongValues2.put(AppHelper.removeMarkers("ope(n_l)ow_*pri+ce_,rec-har.ge_/ts"), long.class);
      aLongValues2.put(AppHelper.removeMarkers("fir(st_)pay*_ti+me"), long.class);
      aLongValues2.put(AppHelper.removeMarkers("las(t_s)how*_fo+llo,w_a-vat.ar_/dat0e"), long.class);
      mergedValues2.putAll(aLongValues2);
      // For the 27 boolean keys, mapCapacity gives 27 / 0.75 + 1 = 37, the largest initial size in
      // this method.
      Map<String, Class<?>> aBooleanValues2 = new LinkedHashMap<>(Math.max(MapsKt.mapCapacity(27), 16));
      aBooleanValues2.put(AppHelper.removeMarkers("key(_pi)p_e*nab+le"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("key(_po)pul*ari+ze"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("key(_mo)ney*_in+vit,e"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("key(_sh)ow_*bea+ns_,tra-nsf.er_/gem0s_g1uid2e"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("ope(n_i)nvi*te_+sha,re"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("par(ty_)roo*m_s+how,_mo-ney._ja/r"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("gam(e_r)oom*_sh+ow_,mon-ey_.jar"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("sen(d_t)o_a*ll_+swi,tch"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("sho(w_g)ame*_ta+b"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("sho(w_l)ive*_ta+b"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("sho(w_p)art*y_t+ab"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("sho(w_n)ew_*fra+me"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("vip(_pr)omo*tio+n"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("pub(lis)h_e*ntr+anc,e"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("pri(vat)e_c*all+_di,alo-g_s.how"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("sho(w_p)riv*ate+_ro,om_-wal.l"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("ope(n_p)riv*ate+_ro,om"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("pri(vat)e_r*oom+_gu,ide"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("sho(w_r)ech*arg+e_h,ist-ory"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("is_(ope)n_m*erg+e_l,ist"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("im_(rep)ly_*rew+ard,_sw-itc.h"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("sl_(sou)nd_*ope+n"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("sho(wed)_ga*me_+ran,k_g-uid.e"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("nee(d_t)o_s*how+_ga,me_-svg.a"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("is_(sho)w_g*ame+_bl,ue_-dia.mon/d_m0ask"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("im_(tra)nsl*ate+_st,atu-s"), boolean.class);
      aBooleanValues2.put(AppHelper.removeMarkers("sho(w_c)ame*ra_+new"), boolean.class);
      mergedValues2.putAll(aBooleanValues2);
      // Spec 2 is stored last, so it is the third element of the returned list.
      specs[2] = new MmkvFileSpec(AppHelper.removeMarkers("mmk(v.d)efa*ult"), mergedValues2);

      // A fresh list of three specs is built on every call; nothing is cached between calls.
      return AppHelper.listOf(specs);
   }

   /**
    * The superclass receives getApplicationContext() rather than the caller's context, so what it
    * keeps lives as long as the application, not as long as one component.
    */
   public ConfigStore(Context context) {
      super(context.getApplicationContext());
      // Both directories are resolved against the same getFilesDir() root, each under a name
      // produced by removeMarkers.
      this.mmkvDir = new File(context.getFilesDir(), AppHelper.removeMarkers("mmk(v"));
      this.netDir = new File(context.getFilesDir(), AppHelper.removeMarkers("net"));
   }
}
