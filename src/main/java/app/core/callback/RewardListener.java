/*
 * Receives a reward's data as a map from names to values.
 */
package app.core.callback;

import java.util.Map;

public interface RewardListener {
    void onReward(Map<String, Object> data);
}
