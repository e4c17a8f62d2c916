/*
 * Keeps key/value entries in a doubly linked list, in the order subclasses append them, with head
 * and tail as its ends and size as its node count. Lookup and removal scan from head unless a
 * subclass overrides findNode. Each iterator() call registers the new iterator as a weakly held
 * listener. remove tells every listener about the node before unlinking it, so live iterators can
 * move off it. equals, hashCode and toString all walk the list through such iterators.
 */
package util.lru;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
   /**
    * Keys are the live iterators and the Boolean values are never read; weak keys let an iterator
    * the caller drops be collected and stop receiving removals.
    */
   public final WeakHashMap<Listener<K, V>, Boolean> listeners = new WeakHashMap<>();
   public int size = 0;
   public LinkedMap.Node<K, V> head;
   public LinkedMap.Node<K, V> tail;

   /**
    * Linear scan from head that returns the first node whose key equals the argument; stored keys
    * must not be null, since equals is called on them.
    */
   public LinkedMap.Node<K, V> findNode(K key) {
      for(LinkedMap.Node<K, V> node = this.head; node != null; node = node.next) {
         if(node.getKey().equals(key)) {
            return node;
         }
      }

      return null;
   }

   public V remove(K key) {
      LinkedMap.Node<K, V> node = this.findNode(key);
      if(node == null) {
         return null;
      } else {
         --this.size;
         // Live iterators are notified so they can step past the removed node.
         if(!this.listeners.isEmpty()) {
            // This runs before unlinking because onRemove follows the node's prev and next links,
            // which are cleared below.
            Iterator<Listener<K, V>> iterator = this.listeners.keySet().iterator();

            while(iterator.hasNext()) {
               LinkedMap.Listener<K, V> listener = iterator.next();
               listener.onRemove(node);
            }
         }

         // Unlinking B from A-B-C sets A.next to C and C.prev to A; removing the head or tail
         // moves head or tail instead.
         if(node.prev != null) {
            node.prev.next = node.next;
         } else {
            this.head = node.next;
         }

         if(node.next != null) {
            node.next.prev = node.prev;
         } else {
            this.tail = node.prev;
         }

         node.next = null;
         node.prev = null;
         return node.getValue();
      }
   }

   @Override
   public final boolean equals(Object o) {
      if(o == this) {
         return true;
      } else if(!(o instanceof LinkedMap)) {
         return false;
      } else {
         LinkedMap other = (LinkedMap)o;
         // Sizes are compared first, then entries pairwise in list order, so the same entries in
         // another order are not equal.
         if(this.size != other.size) {
            return false;
         } else {
            Iterator<Map.Entry<K, V>> iter1 = this.iterator();
            Iterator iter2 = other.iterator();

            while(iter1.hasNext() && iter2.hasNext()) {
               Map.Entry<K, V> entry1 = iter1.next();
               Object entry2 = iter2.next();
               if(entry1 == null && entry2 != null || entry1 != null && !entry1.equals(entry2)) {
                  return false;
               }
            }

            return !iter1.hasNext() && !iter2.hasNext();
         }
      }
   }

   @Override
   public final int hashCode() {
      int result = 0;

      Map.Entry<K, V> entry;
      // Sums the entry hashes, so order does not matter here, and any two lists that equals
      // accepts get the same sum.
      for(Iterator<Map.Entry<K, V>> iterator = this.iterator(); iterator.hasNext(); result += entry.hashCode()) {
         entry = iterator.next();
      }

      return result;
   }

   @Override
   public final String toString() {
      // For entries a=1 then b=2 this yields [a=1, b=2]; an empty list yields [].
      StringBuilder sb = new StringBuilder();
      sb.append("[");
      Iterator<Map.Entry<K, V>> iter = this.iterator();

      while(iter.hasNext()) {
         sb.append(iter.next().toString());
         if(iter.hasNext()) {
            sb.append(", ");
         }
      }

      sb.append("]");
      return sb.toString();
   }

   @Override
   public final Iterator<Map.Entry<K, V>> iterator() {
      // The iterator is bounded by the current tail, so nodes appended after this call are not
      // visited.
      LinkedMap.ForwardIterator<K, V> iterator = new LinkedMap.ForwardIterator<>(this.head, this.tail);
      this.listeners.put(iterator, Boolean.valueOf(false));
      return iterator;
   }

   public abstract static class Listener<K, V> {
      public abstract void onRemove(LinkedMap.Node<K, V> node);
   }

   public abstract static class LinkedIterator<K, V> extends LinkedMap.Listener<K, V> implements Iterator<Map.Entry<K, V>> {
      /**
       * currentNode is the node next() returns next; nextNode is the last node to visit, and
       * iteration stops after it.
       */
      public LinkedMap.Node<K, V> currentNode;
      public LinkedMap.Node<K, V> nextNode;

      public LinkedIterator(LinkedMap.Node<K, V> start, LinkedMap.Node<K, V> end) {
         this.nextNode = end;
         this.currentNode = start;
      }

      public abstract LinkedMap.Node<K, V> prevOf(LinkedMap.Node<K, V> node);

      public abstract LinkedMap.Node<K, V> nextOf(LinkedMap.Node<K, V> node);

      @Override
      public final boolean hasNext() {
         return this.currentNode != null;
      }

      @Override
      public final Map.Entry<K, V> next() {
         LinkedMap.Node<K, V> result = this.currentNode;
         // After returning the bound node, or when the bound is null, currentNode becomes null and
         // hasNext turns false.
         this.currentNode = this.currentNode != this.nextNode && this.nextNode != null?this.nextOf(this.currentNode):null;
         return result;
      }

      @Override
      public final void onRemove(LinkedMap.Node<K, V> node) {
         if(this.nextNode == node && node == this.currentNode) {
            this.nextNode = null;
            this.currentNode = null;
         }

         // The bound moves one step back so it stays on a linked node.
         if(this.nextNode == node) {
            this.nextNode = this.prevOf(this.nextNode);
         }

         // Example: over A-B-C with currentNode B and bound C, removing B makes currentNode C.
         // Removing C instead moves the bound to B, and B is then the last element returned.
         if(this.currentNode == node) {
            this.currentNode = this.currentNode != this.nextNode && this.nextNode != null?this.nextOf(this.currentNode):null;
         }

      }
   }

   public static final class ForwardIterator<K, V> extends LinkedMap.LinkedIterator<K, V> {
      public ForwardIterator(LinkedMap.Node<K, V> start, LinkedMap.Node<K, V> end) {
         super(start, end);
      }

      @Override
      public final LinkedMap.Node<K, V> nextOf(LinkedMap.Node<K, V> node) {
         return node.next;
      }

      @Override
      public final LinkedMap.Node<K, V> prevOf(LinkedMap.Node<K, V> node) {
         return node.prev;
      }
   }

   /**
    * Mirror of ForwardIterator: it advances along prev links and moves the bound along next links
    * on removal.
    */
   public static final class BackwardIterator<K, V> extends LinkedMap.LinkedIterator<K, V> {
      public BackwardIterator(LinkedMap.Node<K, V> start, LinkedMap.Node<K, V> end) {
         super(start, end);
      }

      @Override
      public final LinkedMap.Node<K, V> nextOf(LinkedMap.Node<K, V> node) {
         return node.prev;
      }

      @Override
      public final LinkedMap.Node<K, V> prevOf(LinkedMap.Node<K, V> node) {
         return node.next;
      }
   }

   /**
    * Reads head and the next links at each step rather than using a fixed bound, so it also sees
    * nodes appended later. iterator() never creates one, so it hears removals only if something
    * registers it in listeners.
    */
   public final class WeakIterator extends LinkedMap.Listener<K, V> implements Iterator<Map.Entry<K, V>> {
      public boolean started;
      public LinkedMap.Node<K, V> current;

      public WeakIterator() {
         this.started = true;
      }

      @Override
      public final boolean hasNext() {
         // While started is true the next element is the head; otherwise it is the successor of
         // current.
         return this.started?LinkedMap.this.head != null:this.current != null && this.current.next != null;
      }

      @Override
      public final Map.Entry<K, V> next() {
         if(this.started) {
            this.started = false;
            this.current = LinkedMap.this.head;
         } else {
            this.current = this.current != null?this.current.next:null;
         }

         return this.current;
      }

      @Override
      public final void onRemove(LinkedMap.Node<K, V> node) {
         // Stepping back to prev works because unlinking then points prev.next at the removed
         // node's successor; with no prev, started makes next() restart from the new head.
         if(node == this.current) {
            this.current = this.current.prev;
            this.started = this.current == null;
         }

      }
   }

   /**
    * Entry whose key and value never change; setValue always throws. equals and hashCode call
    * methods on both key and value, and a Node equals only another Node.
    */
   public static final class Node<K, V> implements Map.Entry<K, V> {
      public final K key;
      public final V value;
      public LinkedMap.Node<K, V> next;
      public LinkedMap.Node<K, V> prev;

      public Node(K key, V value) {
         this.key = key;
         this.value = value;
      }

      @Override
      public final K getKey() {
         return this.key;
      }

      @Override
      public final V getValue() {
         return this.value;
      }

      @Override
      public final V setValue(V value) {
         throw new UnsupportedOperationException("An entry modification is not supported");
      }

      @Override
      public final boolean equals(Object o) {
         if(o == this) {
            return true;
         } else if(!(o instanceof LinkedMap.Node)) {
            return false;
         } else {
            LinkedMap.Node someEntry = (LinkedMap.Node)o;
            return !this.key.equals(someEntry.getKey())?false:this.value.equals(someEntry.getValue());
         }
      }

      @Override
      public final int hashCode() {
         return this.key.hashCode() ^ this.value.hashCode();
      }

      @Override
      public final String toString() {
         return this.key + "=" + this.value;
      }
   }
}
