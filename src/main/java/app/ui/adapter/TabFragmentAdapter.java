/*
 * ViewPager2 adapter whose pages are added through addFragment, each as a stable id plus a
 * factory. The factory list sets the page count, itemIdList supplies getItemId and idSet answers
 * containsItem. addFragment must have run for a position before the pager asks for it.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.collections.CollectionUtils;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class TabFragmentAdapter extends FragmentStateAdapter {
   public final List<Integer> sourceIds;
   public final ArrayList<Long> itemIdList;
   public final ArrayList<Function0> fragmentFactories;
   /**
    * Holds the ids from addFragment plus any source ids met in createFragment; nothing here ever
    * removes an entry.
    */
   public final HashSet<Long> idSet;

   public TabFragmentAdapter(FragmentManager fm, Lifecycle lifecycle, ArrayList<Integer> ids) {
      super(fm, lifecycle);
      this.sourceIds = ids;
      this.itemIdList = new ArrayList<>();
      this.fragmentFactories = new ArrayList<>();
      this.idSet = new HashSet<>();
   }

   @Override
   public final boolean containsItem(long itemId) {
      return this.idSet.contains(itemId);
   }

   @Override
   public final int getItemCount() {
      return this.fragmentFactories.size();
   }

   @Override
   public final long getItemId(int position) {
      ArrayList<Long> itemIdList = this.itemIdList;
      ArrayList<Long> ids = null;
      // A position past itemIdList yields 0 instead of throwing.
      if (itemIdList.size() > position) {
         ids = itemIdList;
      }

      return ids != null ? ((Number) ids.get(position)).longValue() : 0L;
   }

   @Override
   public final Fragment createFragment(int position) {
      List<Integer> sourceIds = this.sourceIds;
      Integer sourceId;
      if (sourceIds != null) {
         // When sourceIds is null, no extra id is recorded for this page.
         sourceId = (Integer) CollectionUtils.getOrNull(position, sourceIds);
      } else {
         sourceId = null;
      }

      Long id = null;
      if (sourceId != null) {
         id = (long) sourceId.intValue();
      }

      if (id != null) {
         this.idSet.add(id);
      }

      // The factory runs on every call.
      return (Fragment) this.fragmentFactories.get(position).invoke();
   }

   public final void addFragment(int index, long itemId, Function0 fragFactory) {
      // Inserting at index shifts the later ids and factories together, which keeps the two lists
      // aligned by position.
      this.idSet.add(itemId);
      this.itemIdList.add(index, Long.valueOf(itemId));
      this.fragmentFactories.add(index, fragFactory);
   }
}
