/*
 * Opens the rules dialog for the fan-rank pager when its image control is clicked. It reads the
 * rule text from the pager's room info, falling back to a marker-processed empty literal. It then
 * shows a dialog already attached under the tag, or adds a new RulesFragment carrying the text
 * under the key RulesFragment reads. The control is disabled for the whole click and re-enabled
 * 600 ms later, even when no transaction runs.
 */
package app.lorderio;

import app.live.model.RoomMemberList;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.storage.ActivityUtils;
import app.text.AppHelper;

public final class RulesOpenClickListener implements View.OnClickListener {
   public final View view;
   public final FanRankPagerFragment fragment;

   public RulesOpenClickListener(ImageView view, FanRankPagerFragment fragment) {
      this.view = view;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View clicked) {
      View clickedView = this.view;
      clickedView.setClickable(false);
      int stability = RulesFragment.STABILITY;
      FanRankPagerFragment fragment = this.fragment;
      FragmentActivity activity = fragment.requireActivity();
      RoomMemberList memberInfo = fragment.tabOneData.getRoomInfo();
      String rules;
      if (memberInfo != null) {
         rules = memberInfo.getRule();
      } else {
         rules = null;
      }

      if (rules == null) {
         rules = AppHelper.removeMarkers("");
      }

      // Skips the transaction when ActivityUtils reports the activity invalid; the control is
      // still re-enabled below.
      if (!ActivityUtils.isActivityInvalid(activity) && activity != null) {
         FragmentManager fragmentManager = activity.getSupportFragmentManager();
         if (fragmentManager != null) {
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Reuses a rules dialog that is already attached, else adds a new one.
            Fragment existing = fragmentManager.findFragmentByTag(AppHelper.removeMarkers("Fan(sCl)ubR*ank+Rul,esD-ial.og"));
            if (existing != null) {
               // An existing dialog keeps its original arguments, so rule text that changed since
               // it was added does not reach it.
               transaction.show(existing);
            } else {
               Fragment rulesFragment = new RulesFragment();
               Bundle arguments = new Bundle();
               arguments.putString(AppHelper.removeMarkers("key(_ru)les*_co+nte,nt"), rules);
               rulesFragment.setArguments(arguments);
               // Container id 0 attaches the fragment without placing it in a layout; the tag lets
               // the next click find it.
               transaction.add(0, rulesFragment, AppHelper.removeMarkers("Fan(sCl)ubR*ank+Rul,esD-ial.og"));
            }

            // Commits even after the activity has saved its state, so this change can be lost if
            // that state is restored.
            transaction.commitAllowingStateLoss();
         }
      }

      clickedView.postDelayed(new ReEnableClickRunnable(clickedView), 600L);
   }
}
