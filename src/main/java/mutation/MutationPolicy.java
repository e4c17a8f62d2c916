package mutation;

/**
 * What a persistent-map removal is made under; PersistentMap.withoutKey passes it on to
 * TrieNode.removeKey. Removals under any policy copy the nodes they change, so maps built earlier
 * never see them.
 */
public interface MutationPolicy {
}
