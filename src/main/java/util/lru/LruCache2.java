/*
 * Adds a HashMap index over LinkedMap so that findNode, and with it remove, looks nodes up by hash
 * instead of scanning. put appends only new keys at the tail.
 */
package util.lru;

import java.util.HashMap;

public final class LruCache2<K, V> extends LinkedMap<K, V> {
   public final HashMap<K, Node<K, V>> nodeMap = new HashMap<>();

   public final V put(K key, V value) {
      LinkedMap.Node<K, V> existing = this.findNode(key);
      // An existing key keeps its old value and position; that value is returned and nothing is
      // replaced.
      if (existing != null) {
         return existing.getValue();
      } else {
         existing = new LinkedMap.Node<K, V>(key, value);
         ++this.size;
         if (this.tail == null) {
            this.head = this.tail = existing;
         } else {
            this.tail.next = existing;
            existing.prev = this.tail;
            this.tail = existing;
         }

         this.nodeMap.put(key, existing);
         return null;
      }
   }

   @Override
   public final Node<K, V> findNode(K key) {
      return this.nodeMap.get(key);
   }

   @Override
   public final V remove(K key) {
      V ret = super.remove(key);
      this.nodeMap.remove(key);
      return ret;
   }
}
