// Stand-in for the NetEase IM SDK's com.netease.nimlib.util.CollectionUtils (vendored SDK; no registry serves it);
// written from its callers in this tree.
package com.netease.nimlib.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

/** Null-safe collection helpers used across the SDK. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static <T> boolean isEqual(List<T> a, List<T> b) {
        if (isEmpty(a) && isEmpty(b)) {
            return true;
        }
        return Objects.equals(a, b);
    }

    public static <T> List<T> copyOf(List<T> list) {
        return list == null ? null : new ArrayList<>(list);
    }

    public static <T> List<T> listOf(T item) {
        List<T> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    public static String join(Collection<?> c, String separator) {
        if (c == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : c) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(o);
        }
        return sb.toString();
    }

    /** Turns one item into what is written for it (push.connect.LinkCache's link lists). */
    public interface Transformer {
        Object transform(Object o);
    }

    /** Each item's transform(item), joined with the separator ("" for a null collection), as join(c, separator) does for the items. */
    public static String join(Collection<?> c, String separator, Transformer transformer) {
        if (c == null) {
            return "";
        }
        List<Object> out = new ArrayList<>();
        for (Object o : c) {
            out.add(transformer.transform(o));
        }
        return join(out, separator);
    }

    /** The items, each mapped, joined with the separator between prefix and suffix (event2.ObserverNotifier's contact lists). */
    public static <T> String join(Collection<T> c, String separator, String prefix, String suffix, Function<? super T, ?> mapper) {
        return prefix + joinMapped(c, separator, mapper) + suffix;
    }

    /** The items, each mapped, joined with the separator ("" for a null collection). */
    public static <T> String joinMapped(Collection<T> c, String separator, Function<? super T, ?> mapper) {
        return c == null ? "" : join(mapToList(c, false, mapper), separator);
    }

    public static String join(Collection<?> c) {
        return join(c, ",");
    }

    public static String toLogString(Collection<?> c) {
        return c == null ? "null" : "[" + join(c, ", ") + "]";
    }

    public static String format(Collection<?> c) {
        return toLogString(c);
    }

    public static <T> boolean anyMatch(Collection<T> c, Function<? super T, Boolean> predicate) {
        if (c != null) {
            for (T t : c) {
                if (Boolean.TRUE.equals(predicate.apply(t))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static <T> List<T> filter(Collection<T> c, Function<? super T, Boolean> predicate) {
        List<T> out = new ArrayList<>();
        if (c != null) {
            for (T t : c) {
                if (Boolean.TRUE.equals(predicate.apply(t))) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    /**
     * The items the SDK's one-step test (an f.a, whose transform answers Boolean.TRUE to keep an item) keeps, in order;
     * a null collection gives an empty list (biz.dispatch.response.MessageFetchHandler, biz.aistream.SessionAckHandler).
     * The test is declared as Object so that lambda callers still resolve to filter(c, Function) without ambiguity; it
     * must be an f.a.
     */
    public static <T> List<T> filter(Collection<T> c, Object test) {
        f.a predicate = (f.a) test;
        List<T> out = new ArrayList<>();
        if (c != null) {
            for (T t : c) {
                if (Boolean.TRUE.equals(predicate.transform(t))) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    public static <T> T findFirst(Collection<T> c, Function<? super T, Boolean> predicate) {
        if (c != null) {
            for (T t : c) {
                if (Boolean.TRUE.equals(predicate.apply(t))) {
                    return t;
                }
            }
        }
        return null;
    }

    public static <T> void removeIf(Collection<T> c, Function<? super T, Boolean> predicate) {
        if (c == null) {
            return;
        }
        for (Iterator<T> it = c.iterator(); it.hasNext(); ) {
            if (Boolean.TRUE.equals(predicate.apply(it.next()))) {
                it.remove();
            }
        }
    }

    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        if (list != null) {
            list.sort(comparator);
        }
    }

    /** Groups items by key, keeping first-seen order; skipNull drops null items and null keys. */
    public static <T, K> Map<K, List<T>> groupBy(Collection<T> c, boolean skipNull, Function<? super T, K> keyOf) {
        Map<K, List<T>> out = new LinkedHashMap<>();
        if (c != null) {
            for (T t : c) {
                if (t == null && skipNull) {
                    continue;
                }
                K key = keyOf.apply(t);
                if (key == null && skipNull) {
                    continue;
                }
                out.computeIfAbsent(key, k -> new ArrayList<>()).add(t);
            }
        }
        return out;
    }

    /** Maps each item; skipNull drops null items and null results. */
    public static <T, R> List<R> mapToList(Collection<T> c, boolean skipNull, Function<? super T, R> mapper) {
        List<R> out = new ArrayList<>();
        if (c != null) {
            for (T t : c) {
                if (t == null && skipNull) {
                    continue;
                }
                R r = mapper.apply(t);
                if (r != null || !skipNull) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    /**
     * Maps each item through the SDK's one-step mapper (f.a.transform), keeping nulls and order; a null collection
     * gives an empty list (biz.request.session.SessionBatchAckRequest, biz.session.SessionListRequest).
     */
    @SuppressWarnings("unchecked")
    public static <T, R> List<R> map(Collection<T> c, f.a mapper) {
        List<R> out = new ArrayList<>();
        if (c != null) {
            for (T t : c) {
                out.add((R) mapper.transform(t));
            }
        }
        return out;
    }

    /**
     * Hands each item in order to the SDK's one-step mapper (f.a.transform) until it answers Boolean.FALSE
     * (session.reliable.ReliableSessionManager's visitor answers true to see every item; abtest.AbTestManager,
     * biz.aistream.SessionAckHandler).
     */
    public static <T> void forEach(Collection<T> c, f.a visitor) {
        if (c == null) {
            return;
        }
        for (T t : c) {
            if (Boolean.FALSE.equals(visitor.transform(t))) {
                return;
            }
        }
    }

    /**
     * True when the SDK's one-step test (f.a.transform) answers Boolean.TRUE for some item; a null collection gives
     * false (biz.aistream.SessionAckHandler: is a record's session among the acks).
     */
    public static <T> boolean any(Collection<T> c, f.a predicate) {
        if (c == null) {
            return false;
        }
        for (T t : c) {
            if (Boolean.TRUE.equals(predicate.transform(t))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each item mapped through the SDK's one-step mapper (f.a.transform), in order, nulls kept, as a new list; a null
     * collection gives an empty list (biz.team.response.TeamInfoHandler: the ids of the teams of an id query).
     */
    @SuppressWarnings("unchecked")
    public static <R> ArrayList<R> transform(Collection<?> c, f.a mapper) {
        ArrayList<R> out = new ArrayList<>(size(c));
        if (c != null) {
            for (Object t : c) {
                out.add((R) mapper.transform(t));
            }
        }
        return out;
    }

    /**
     * The results of the SDK's one-step mapper (f.a.transform) for each item, in order, as a new list; a null
     * collection gives an empty list (biz.aistream.SessionAckHandler: the session acks of a batch ack's records).
     */
    public static <R> ArrayList<R> collect(Collection<?> c, f.a mapper) {
        return transform(c, mapper);
    }

    public static <T, R> Set<R> mapToSet(Collection<T> c, boolean skipNull, Function<? super T, R> mapper) {
        return new LinkedHashSet<>(mapToList(c, skipNull, mapper));
    }
}
