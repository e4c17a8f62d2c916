/*
 * Maps this module's data-binding layouts to their binding classes for the androidx data binding
 * runtime. layoutIds turns a layout resource id into a local number from 1 to 11. That number
 * indexes LAYOUT_TAGS and picks the switch case in getDataBinder, which checks the root view's
 * tag, builds the binding from the slots LiveBindings.mapBindings returns, links included bindings
 * and stores the binding on the view. getLayoutId runs the same two tables backwards from a tag,
 * convertBrIdToString names property ids, and collectDependencies lists the mappers of six other
 * packages.
 */
package com.alnera.video.vibe.live;

import app.log.LogFormatter;
import app.text.AppHelper;

import live.mic.binding.LiveBindings;
import live.mic.binding.LiveMicAvatarItemBinding;
import live.mic.binding.LiveMicBinding;
import live.mic.binding.LiveMicEffectBinding;
import live.mic.binding.LiveMicImageBinding;
import live.mic.binding.LiveMicTextBinding;
import live.mic.binding.MicUserImageBinding;
import live.mic.binding.MicUserAnimEffectBinding;
import live.mic.binding.MicUserTextBinding;
import live.mic.binding.LiveMicNameBinding;
import live.mic.binding.LiveMicUserItemBinding;
import live.mic.binding.LiveMicUserItemBindingAlt;
import live.mic.binding.LiveMicUserItemBindingLand;
import live.mic.binding.MicUserAnimBindingImpl;
import live.mic.binding.MicUserAnimEffectBindingImpl;
import live.mic.binding.MicUserCardBindingImpl;
import live.mic.binding.LiveMicAvatarBinding;
import live.mic.binding.LiveMicItemBinding;
import live.mic.binding.MicUserAnimBinding;
import live.mic.binding.MicUserTextBindingImpl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keyed by R.layout id and valued 1 to 11. The value is both the index into LAYOUT_TAGS and the
   * case label in getDataBinder, so adding a layout means adding an entry here, a tag and a case,
   * all with the same number. The initial capacity of 11 matches the entries put below.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(11) ;

  static {
    layoutIds.put(R.layout.rhg, 1) ;
    layoutIds.put(R.layout.rhh, 2) ;
    layoutIds.put(R.layout.rk3, 3) ;
    layoutIds.put(R.layout.rkg, 4) ;
    layoutIds.put(R.layout.rkh, 5) ;
    layoutIds.put(R.layout.rk8, 6) ;
    layoutIds.put(R.layout.rk5, 7) ;
    layoutIds.put(R.layout.rkk, 8) ;
    layoutIds.put(R.layout.s0d, 9) ;
    layoutIds.put(R.layout.s96, 10) ;
    layoutIds.put(R.layout.s93, 11) ;
  }

  /**
   * The tag the root view of each layout above carries, by the number layoutIds gives it (index 0
   * unused): getDataBinder checks a view against it and getLayoutId looks a tag up in it.
   */
  private static final String[] LAYOUT_TAGS = {
      null,
      AppHelper.getStringMy("lay(out)/ex*tra+ct_,inc-lud.e_i/tem0_ga1me_2mic3_se4at_51046513757388_0"),
      AppHelper.getStringMy("lay(out)/ex*tra+ct_,inc-lud.e_i/tem0_ga1me_2mic3_se4at_5387655670948_0"),
      AppHelper.getStringMy("lay(out)/ex*tra+ct_,inc-lud.e_i/tem0_mi1c_s2eat3_1843465040627_70"),
      AppHelper.getStringMy("lay(out)/ex*tra+ct_,inc-lud.e_i/tem0_mi1c_s2eat3_1847145566602_70"),
      AppHelper.getStringMy("lay(out)/ex*tra+ct_,inc-lud.e_i/tem0_mi1c_s2eat3_23413552326_0"),
      AppHelper.getStringMy("lay(out)/ex*tra+ct_,inc-lud.e_i/tem0_mi1c_s2eat3_sm4all5_1166267164815_90"),
      AppHelper.getStringMy("lay(out)/ex*tra+ct_,inc-lud.e_i/tem0_mi1c_s2eat3_sm4all5_1564297292846_90"),
      AppHelper.getStringMy("lay(out)/ex*tra+ct_,inc-lud.e_i/tem0_mi1c_s2eat3_sm4all5_1867677427877_90"),
      AppHelper.getStringMy("lay(out)/it*em_+gam,e_m-ic_.sea/t_0"),
      AppHelper.getStringMy("lay(out)/it*em_+mic,_se-at_.0"),
      AppHelper.getStringMy("lay(out)/it*em_+mic,_se-at_.sma/ll_00")
  };

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and 0 is never stored, so any layout id not
    // put in layoutIds skips straight to the final null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every layout handled here expects a tag on its root. A root with no tag fails here, before
      // any case is tried, and not as a tag mismatch.
      if(tag == null) {
        throw new RuntimeException(AppHelper.getStringMy("vie(w m)ust* ha+ve ,a t-ag"));
      }
      switch(localizedLayoutId) {
        case  1:
          // equals is called on the expected tag, so a tag of another type, such as an Integer,
          // fails the match and reaches the throw below.
          if(LAYOUT_TAGS[1].equals(tag)) {
            // mapBindings is asked for one slot and no includes. Slot 0 is the only view this
            // binding holds and is cast to ImageView, so a view of another type fails here with
            // ClassCastException.
            LiveMicUserItemBindingLand binding = new  LiveMicUserItemBindingLand(bindingComponent, view
                , (ImageView) LiveBindings.mapBindings(bindingComponent, view, 1, null)[0]);
            // -1L sets all 64 bits of the dirty flags, marking every bound expression as changed.
            // This case and cases 4 and 8 go through setDirtyFlags, while the other cases write
            // the field directly.
            binding.setDirtyFlags(-1L);
            // The plain tag has done its job of identifying the layout and is cleared. The keyed
            // tag set next lives in a separate slot of the view, so clearing this one does not
            // touch it.
            binding.getRoot().setTag(null);
            // Stores the binding on the root under the key R.id.nl4, after the plain tag is
            // cleared and before invalidateAll.
            view.setTag(R.id.nl4, binding);
            // invalidateAll is the last step, called once the binding is fully wired and attached
            // to its view.
            binding.invalidateAll();
            return binding;
          }
          // A listed layout whose root carries a different tag is an error, not a null result.
          // LogFormatter builds the message from a fixed prefix and the received tag.
          throw new IllegalArgumentException(LogFormatter.format("The( ta)g f*or +ext,rac-t_i.ncl/ude0_it1em_2gam3e_m4ic_5sea6t_1704581359738: is; in<val=id.> Re?cei@vedA: "
                  , new StringBuilder(), tag));
        case  2:
          if(LAYOUT_TAGS[2].equals(tag)) {
            LiveMicNameBinding binding = new  LiveMicNameBinding(bindingComponent, view
                , (TextView) LiveBindings.mapBindings(bindingComponent, view, 1, null)[0]);
            binding.dirtyFlags = -1L;
            binding.getRoot().setTag(null);
            view.setTag(R.id.nl4, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(LogFormatter.format("The( ta)g f*or +ext,rac-t_i.ncl/ude0_it1em_2gam3e_m4ic_5sea6t_378758560994 :is ;inv<ali=d. >Rec?eiv@ed:A "
                  , new StringBuilder(), tag));
        case  3:
          if(LAYOUT_TAGS[3].equals(tag)) {
            // Same one-slot pattern as case 1, except that slot 0 is cast to AvatarImageView.
            LiveMicAvatarItemBinding binding = new  LiveMicAvatarItemBinding(bindingComponent, view
                , (AvatarImageView) LiveBindings.mapBindings(bindingComponent, view, 1, null)[0]);
            binding.dirtyFlags = -1L;
            binding.getRoot().setTag(null);
            view.setTag(R.id.nl4, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(LogFormatter.format("The( ta)g f*or +ext,rac-t_i.ncl/ude0_it1em_2mic3_se4at_51836460740287 i9s i:nva;lid<. R=ece>ive?d: "
                  , new StringBuilder(), tag));
        case  4:
          if(LAYOUT_TAGS[4].equals(tag)) {
            LiveMicUserItemBindingAlt binding = new  LiveMicUserItemBindingAlt(bindingComponent, view
                , (ImageView) LiveBindings.mapBindings(bindingComponent, view, 1, null)[0]);
            binding.setDirtyFlags(-1L);
            binding.getRoot().setTag(null);
            view.setTag(R.id.nl4, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(LogFormatter.format("The( ta)g f*or +ext,rac-t_i.ncl/ude0_it1em_2mic3_se4at_51876145766082 i9s i:nva;lid<. R=ece>ive?d: "
                  , new StringBuilder(), tag));
        case  5:
          if(LAYOUT_TAGS[5].equals(tag)) {
            // Cases 5 and 7 both cast slot 0 to AnimEffectView but build different binding
            // classes, chosen only by which layout number matched.
            MicUserAnimBindingImpl binding = new  MicUserAnimBindingImpl(bindingComponent, view
                , (AnimEffectView) LiveBindings.mapBindings(bindingComponent, view, 1, null)[0]);
            binding.dirtyFlags = -1L;
            binding.getRoot().setTag(null);
            view.setTag(R.id.nl4, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(LogFormatter.format("The( ta)g f*or +ext,rac-t_i.ncl/ude0_it1em_2mic3_se4at_52316352732 8is 9inv:ali;d. <Rec=eiv>ed:? "
                  , new StringBuilder(), tag));
        case  6:
          if(LAYOUT_TAGS[6].equals(tag)) {
            MicUserTextBindingImpl binding = new  MicUserTextBindingImpl(bindingComponent, view
                , (TextView) LiveBindings.mapBindings(bindingComponent, view, 1, null)[0]);
            binding.dirtyFlags = -1L;
            binding.getRoot().setTag(null);
            view.setTag(R.id.nl4, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(LogFormatter.format("The( ta)g f*or +ext,rac-t_i.ncl/ude0_it1em_2mic3_se4at_5sma6ll_711682619641:5 i;s i<nva=lid>. R?ece@iveAd: "
                  , new StringBuilder(), tag));
        case  7:
          if(LAYOUT_TAGS[7].equals(tag)) {
            MicUserAnimEffectBindingImpl binding = new  MicUserAnimEffectBindingImpl(bindingComponent, view
                , (AnimEffectView) LiveBindings.mapBindings(bindingComponent, view, 1, null)[0]);
            binding.dirtyFlags = -1L;
            binding.getRoot().setTag(null);
            view.setTag(R.id.nl4, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(LogFormatter.format("The( ta)g f*or +ext,rac-t_i.ncl/ude0_it1em_2mic3_se4at_5sma6ll_715482929924:6 i;s i<nva=lid>. R?ece@iveAd: "
                  , new StringBuilder(), tag));
        case  8:
          if(LAYOUT_TAGS[8].equals(tag)) {
            LiveMicUserItemBinding binding = new  LiveMicUserItemBinding(bindingComponent, view
                , (ImageView) LiveBindings.mapBindings(bindingComponent, view, 1, null)[0]);
            binding.setDirtyFlags(-1L);
            binding.getRoot().setTag(null);
            view.setTag(R.id.nl4, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(LogFormatter.format("The( ta)g f*or +ext,rac-t_i.ncl/ude0_it1em_2mic3_se4at_5sma6ll_718786749277:7 i;s i<nva=lid>. R?ece@iveAd: "
                  , new StringBuilder(), tag));
        case  9:
          if(LAYOUT_TAGS[9].equals(tag)) {
            // Six slots, with sIncludes telling mapBindings which slots hold included layouts;
            // those slots come back as bindings, not views. Slot numbers differ from constructor
            // order: 0 is the root layout, 1 the animation view, 2 the avatar, 3 the effect view,
            // and 4 and 5 the two included bindings.
            Object[] boundViews = LiveBindings.mapBindings(bindingComponent, view, 6, LiveMicEffectBinding.sIncludes);
            LiveMicEffectBinding binding = new  LiveMicEffectBinding(bindingComponent, view
                , (ConstraintLayout) boundViews[0], (AvatarImageView) boundViews[2]
                , (LiveMicImageBinding) boundViews[5], (LottieAnimationView) boundViews[1]
                , (AnimEffectView) boundViews[3], (LiveMicTextBinding) boundViews[4]);
            binding.dirtyFlags = -1L;
            binding.getRoot().setTag(null);
            // Each view the binding holds directly has its plain tag cleared, the same way the
            // root's was.
            binding.avatarView.setTag(null);
            // included bindings point back to the binding that contains them
            ViewDataBinding includeFirst = binding.seatLayout;
            // An include slot can be null, so each one is linked only when present.
            // setContainedBinding registers it under this binding.
            if(includeFirst != null) {
              binding.setContainedBinding(includeFirst);
            }
            binding.animationView.setTag(null);
            binding.effectView.setTag(null);
            ViewDataBinding includeSecond = binding.infoBlock;
            if(includeSecond != null) {
              binding.setContainedBinding(includeSecond);
            }
            view.setTag(R.id.nl4, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(LogFormatter.format("The( ta)g f*or +ite,m_g-ame._mi/c_s0eat1 is2 in3val4id.5 Re6cei7ved8: "
                  , new StringBuilder(), tag));
        case  10:
          if(LAYOUT_TAGS[10].equals(tag)) {
            // Eight slots, with INCLUDES marking the included layouts. Slot 0 is the root layout,
            // 1 the animation view, and 2, 3 and 4 are text views passed in the order 4, 2, 3.
            // Slots 5 to 7 are included bindings.
            Object[] boundViews = LiveBindings.mapBindings(bindingComponent, view, 8, MicUserCardBindingImpl.INCLUDES);
            MicUserCardBindingImpl binding = new  MicUserCardBindingImpl(bindingComponent, view
                , (ConstraintLayout) boundViews[0], (LiveMicAvatarBinding) boundViews[5]
                , (LiveMicItemBinding) boundViews[6], (LottieAnimationView) boundViews[1]
                , (MicUserAnimBinding) boundViews[7], (TextView) boundViews[4]
                , (TextView) boundViews[2], (TextView) boundViews[3]);
            binding.dirtyFlags = -1L;
            binding.getRoot().setTag(null);
            // included bindings point back to the binding that contains them
            ViewDataBinding includeFirst = (LiveMicAvatarBinding) binding.leftSeat;
            if(includeFirst != null) {
              binding.setContainedBinding(includeFirst);
            }
            ViewDataBinding includeSecond = (LiveMicItemBinding) binding.rightSeat;
            if(includeSecond != null) {
              binding.setContainedBinding(includeSecond);
            }
            binding.animationView.setTag(null);
            ViewDataBinding includeThird = (MicUserAnimBinding) binding.centerSeat;
            if(includeThird != null) {
              binding.setContainedBinding(includeThird);
            }
            binding.titleView.setTag(null);
            binding.subtitleView.setTag(null);
            binding.countView.setTag(null);
            view.setTag(R.id.nl4, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(LogFormatter.format("The( ta)g f*or +ite,m_m-ic_.sea/t i0s i1nva2lid3. R4ece5ive6d: "
                  , new StringBuilder(), tag));
        case  11:
          if(LAYOUT_TAGS[11].equals(tag)) {
            // Same eight-slot shape as case 10, driven by LiveMicBinding.sIncludes. Here slot 2 is
            // an avatar view, slots 3 and 4 are text views passed as 4 then 3, and slots 5 to 7
            // are included bindings.
            Object[] boundViews = LiveBindings.mapBindings(bindingComponent, view, 8, LiveMicBinding.sIncludes);
            LiveMicBinding binding = new  LiveMicBinding(bindingComponent, view
                , (ConstraintLayout) boundViews[0], (AvatarImageView) boundViews[2]
                , (MicUserImageBinding) boundViews[5], (LottieAnimationView) boundViews[1]
                , (MicUserAnimEffectBinding) boundViews[6], (TextView) boundViews[4]
                , (TextView) boundViews[3], (MicUserTextBinding) boundViews[7]);
            binding.dirtyFlags = -1L;
            binding.getRoot().setTag(null);
            binding.avatarView.setTag(null);
            // included bindings point back to the binding that contains them
            ViewDataBinding includeFirst = (MicUserImageBinding) binding.leftSeat;
            if(includeFirst != null) {
              binding.setContainedBinding(includeFirst);
            }
            binding.animationView.setTag(null);
            ViewDataBinding includeSecond = (MicUserAnimEffectBinding) binding.rightSeat;
            if(includeSecond != null) {
              binding.setContainedBinding(includeSecond);
            }
            binding.titleView.setTag(null);
            binding.subtitleView.setTag(null);
            ViewDataBinding includeThird = (MicUserTextBinding) binding.centerSeat;
            if(includeThird != null) {
              binding.setContainedBinding(includeThird);
            }
            view.setTag(R.id.nl4, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(LogFormatter.format("The( ta)g f*or +ite,m_m-ic_.sea/t_s0mal1l i2s i3nva4lid5. R6ece7ive8d: "
                  , new StringBuilder(), tag));
      }
    }
    // Reached only for a layout id not in layoutIds. A null result means this mapper has no
    // binding for that layout.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views
      , int layoutId) {
    // An empty array yields null before the lookup, so views[0] below always exists.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a listed layout, the first root view must carry a tag. After that check, and for
    // unlisted layouts, the method returns null in every case.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException(AppHelper.getStringMy("vie(w m)ust* ha+ve ,a t-ag"));
      }
    }
    return null;
  }

  /**
   * The layout whose root view carries this tag (one of LAYOUT_TAGS), or 0 for any other tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag matches nothing and returns 0 without scanning.
    if (tag == null) {
      return 0;
    }
    // Scans every entry, because layoutIds is keyed by layout id, not by tag. For example, a tag
    // equal to LAYOUT_TAGS[3] matches the entry whose value is 3, and that entry's key,
    // R.layout.rk3, is returned. LAYOUT_TAGS[0] is never indexed, since no stored value is 0.
    for (int i = 0; i < layoutIds.size(); i++) {
      if (tag.equals(LAYOUT_TAGS[layoutIds.valueAt(i)])) {
        return layoutIds.keyAt(i);
      }
    }
    return 0;
  }

  /**
   * The name of a property id of this module's BR (com.alnera.video.vibe.live.BR, the ids its mic
   * bindings compare against), or _all for 0; other ids give null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Keeping the table in a nested class means it is built on the first call to
   * convertBrIdToString, not when DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 12 matches the entry for 0 plus the eleven property names.
     */
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(12);

    static {
      // 0 stands for all properties at once, and the BR fields name the rest. If two BR constants
      // shared a value, the later put would replace the earlier name.
      sKeys.put(0, "_all");
      sKeys.put(BR.bigEmojiInfo, "bigEmojiInfo");
      sKeys.put(BR.displayLevel, "displayLevel");
      sKeys.put(BR.micId, "micId");
      sKeys.put(BR.micIncomeInfo, "micIncomeInfo");
      sKeys.put(BR.micSeatUserInfo, "micSeatUserInfo");
      sKeys.put(BR.micStatus, "micStatus");
      sKeys.put(BR.role, "role");
      sKeys.put(BR.select, "select");
      sKeys.put(BR.soundStatus, "soundStatus");
      sKeys.put(BR.uType, "uType");
      sKeys.put(BR.volumeInfo, "volumeInfo");
    }
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list holding six new mapper instances, and the capacity matches that
    // count.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // The androidx base adapters mapper comes first, followed by the five library packages in a
    // fixed order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.alnera.lib.ralratia.DataBinderMapperImpl());
    result.add(new com.alnera.lib.frame_base.DataBinderMapperImpl());
    result.add(new com.alnera.lib.frame_network.DataBinderMapperImpl());
    result.add(new com.alnera.lib.perfreport.DataBinderMapperImpl());
    result.add(new com.alnera.lib.statistics.DataBinderMapperImpl());
    return result;
  }
}
