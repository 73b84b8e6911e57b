/*
 * Matches events against SampleRule entries and writes the ids of the matching rules onto the
 * event as a sorted, comma-joined string. The rules and ruleIds maps share string keys: a rule is
 * matched in one, then its numeric id is looked up in the other under the same key.
 */
package app.report.event;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FilterRegistry {
    public static final Map<String, SampleRule> rules = new ConcurrentHashMap<>();
    public static final Map<Integer, Boolean> reportedIds = new ConcurrentHashMap<>();
    public static final Map<String, Boolean> reportedKeys = new ConcurrentHashMap<>();
    public static final Map<String, Integer> ruleIds = new ConcurrentHashMap<>();

    public static void attachMatchedRules(BaseEvent event) {
        // Nothing is attached when no rules exist or the event id is already in reportedIds.
        // Sorting gives a stable string, e.g. matched ids 7 and 3 become "3,7".
        if (rules.size() == 0) {
            return;
        }
        if (reportedIds.containsKey(event.getEventId())) {
            return;
        }
        List<Integer> matchedRules = matchRules(event);
        if (matchedRules.size() == 0) {
            return;
        }
        Collections.sort(matchedRules);
        String ruleIds = TextUtils.join(",", matchedRules);
        event.setRuleIds(ruleIds);
    }

    public static List<Integer> matchRules(BaseEvent event) {
        SampleRule defaultRule = rules.get("*");
        // If the "*" rule matches, every registered rule id is returned, whether or not its own
        // rule would match. adType is passed as null there, so that rule's type filter is skipped.
        if (defaultRule != null && defaultRule.matches(event.getEventId(), null)) {
            return new ArrayList<>(ruleIds.values());
        } else {
            List<Integer> matchedRules = new ArrayList<>();
            for (Map.Entry<String, SampleRule> entry : rules.entrySet()) {
                String key = entry.getKey();
                SampleRule rule = entry.getValue();
                AdConfig adConfig = event.getAdConfig();
                Integer adType = adConfig == null ? null : Integer.valueOf(adConfig.getAdType());
                if (rule.matches(event.getEventId(), adType)) {
                    Integer id = ruleIds.get(key);
                    if (id != null) {
                        matchedRules.add(id);
                    }
                }
            }
            return matchedRules;
        }
    }
}
