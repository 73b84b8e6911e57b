/*
 * Maps each key to a list of weakly held values and, on lookup, returns the values still alive
 * while pruning cleared references under the instance lock.
 */
package app.ads.core.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 弱引用容器
 *
 * @param <K> key
 * @param <V> value
 */
public class WeakValueMultiMap<K, V> {

    public Map<K, List<WeakReference<V>>> map = new HashMap<>();

    public WeakValueMultiMap() {
    }

    public Collection<V> getValues(K key) {
        List<V> list2;
        synchronized (this) {
            List<WeakReference<V>> list = map.get(key);
            // A missing or already empty list yields an immutable empty list; an empty list is
            // left in the map.
            if (list != null && !list.isEmpty()) {
                Iterator<WeakReference<V>> iterator = list.iterator();
                list2 = new ArrayList<>();

                while (iterator.hasNext()) {
                    V object = iterator.next().get();
                    if (object == null) {
                        iterator.remove();
                    } else {
                        list2.add(object);
                    }
                }

                // Drop the key once every reference has been cleared, e.g. two entries both
                // collected.
                if (list2.isEmpty()) {
                    map.remove(key);
                }

                return list2;
            }
            return Collections.emptyList();
        }
    }
}
