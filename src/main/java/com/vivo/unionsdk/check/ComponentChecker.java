/*
 * Checks that the running app matches a descriptor shipped in its assets. doTask reads that asset
 * fully, passes the bytes to ManifestParser to get an AppManifest, and loads the app's actual
 * components through ComponentLoader into a ComponentRegistry. Each check method compares one part
 * of the two: required activities and their intent filters, names that must be absent, services,
 * meta-data, an optional JSON config and resource names. Instead of failing at once, each check
 * appends a message to the shared problems list. After the asset stream is closed, reportProblems
 * logs everything collected and throws IllegalArgumentException if the list is not empty.
 */
package com.vivo.unionsdk.check;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.ComponentRegistry;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ComponentChecker extends SafetyTask {
    private Context context;
    /**
     * Shared sink for every check's messages, where each entry is a decoded prefix followed by the
     * offending name. Nothing clears it, so running doTask twice on one instance carries the first
     * run's entries into the second report.
     */
    private ArrayList<String> problems = new ArrayList<String>();

    public ComponentChecker(Context context) {
        // Keeps the application context rather than the one passed in, so the checker holds no
        // reference to a shorter-lived context; a null argument throws NullPointerException here.
        this.context = context.getApplicationContext();
    }

    private void reportProblems() {
        // Builds one message with a decoded separator after each problem, or a decoded default
        // text when there are none, then logs it between two decoded pieces of text.
        StringBuilder message = new StringBuilder();
        for (String problem : problems) {
            message.append(problem + StringDecoder.decode(new byte[] {}, 243));

        }
        if (TextUtils.isEmpty(message.toString())) {
            message.append(EncodedStringDecoder.decodeString(new byte []{}, 14));
        }
        String log = EncodedStringDecoder.decodeString(new byte []{}, 229)
                + message.toString() + EncodedStringDecoder.decodeString(new byte []{}, 177);
        LOG.i(EncodedStringDecoder.decodeString(new byte []{}, 127), log);
        // Logging happens first so the full list is recorded even when the exception below ends
        // the task; with an empty list the method returns normally.
        if (!problems.isEmpty()) {
            throw new IllegalArgumentException(
                    EncodedStringDecoder.decodeString(new byte []{}, 63) + message.toString()
                            + EncodedStringDecoder.decodeString(new byte []{}, 60));
        }
    }

    /**
     * Compares each meta-data entry the descriptor expects against the app's meta-data bundle,
     * read with getString.
     */
    private void checkMetaData(AppManifest manifest, ComponentRegistry registry) {
        ArrayList<MetaDataEntry> manifestMetaDataList = manifest.getMetaData();
        Bundle registryBundle = registry.getMetaData();
        // An empty expected list means nothing to check, even when the bundle is null.
        if (manifestMetaDataList.isEmpty()) {
            return;
        }
        // Without any bundle, every expected name is reported.
        if (registryBundle == null) {
            for (MetaDataEntry metaData : manifestMetaDataList) {
                problems.add(StringDecoder.decode(new byte[] {},42) + metaData.getName());
            }
        } else {
            for (MetaDataEntry metaData : manifestMetaDataList) {
                String name = metaData.getName();
                String expectedValue = metaData.getValue();

                String receivedValue = registryBundle.getString(name);
                // A key that is absent or holds a non-string value gives null from getString, so
                // it is reported the same way as an empty string.
                if (TextUtils.isEmpty(receivedValue)) {
                    problems.add(EncodedStringDecoder.decodeString(new byte []{}, 240) + name);
                } else {
                    // An empty expected value only demands presence; otherwise the text must match
                    // exactly, e.g. expected "1" with received "01" is reported, expected "" with
                    // received "01" is not.
                    if (!TextUtils.isEmpty(expectedValue) && !expectedValue.equals(receivedValue)) {
                        problems.add(EncodedStringDecoder.decodeString(new byte []{}, 239) + name);
                    }
                }

            }
        }
    }

    /**
     * Each service listed in the descriptor must be found by name in the registry's service map;
     * services the registry has beyond that list are not reported.
     */
    private void checkServices(AppManifest manifest, ComponentRegistry registry) {
        ArrayList<ComponentInfo> manifestServices = manifest.getServices();
        Map<String, ComponentInfo> serviceMap = registry.getServiceMap();

        for (ComponentInfo info : manifestServices) {
            String name = info.getName();
            ComponentInfo matched = serviceMap.get(name);

            if (matched == null) {
                problems.add(EncodedStringDecoder.decodeString(new byte []{}, 204) + name);
            }
        }
    }

    /**
     * Works the opposite way to checkServices: names on the descriptor's excluded
     * secondary-activity list must not appear in the registry's secondary-activity map, and each
     * one found adds a problem.
     */
    private void checkExcludedActivities(AppManifest manifest, ComponentRegistry registry) {
        ArrayList<ActivityEntry> excludeActivities = manifest.getExcludedSecondaryActivities();
        Map<String, ActivityEntry> activityMap = registry.getSecondaryActivityMap();

        for (ActivityEntry activity : excludeActivities) {
            String name = activity.getName();
            ActivityEntry matched = activityMap.get(name);
            if (matched != null) {
                problems.add(EncodedStringDecoder.decodeString(new byte []{}, 167) + name);
            }
        }
    }

    /**
     * Only the descriptor's excluded receivers are checked here: each one the registry's receiver
     * map contains is reported, and no receiver is required to be present.
     */
    private void checkReceivers(AppManifest manifest, ComponentRegistry registry) {
        ArrayList<ComponentInfo> manifestReceivers = manifest.getExcludedReceivers();
        Map<String, ComponentInfo> receiverMap = registry.getReceiverMap();

        for (ComponentInfo info : manifestReceivers) {
            String name = info.getName();
            ComponentInfo matched = receiverMap.get(name);
            if (matched != null) {
                problems.add(EncodedStringDecoder.decodeString(new byte []{}, 58) + name);
            }
        }
    }

    /**
     * The descriptor must be read and parsed and the registry loaded before any check runs, and
     * reportProblems runs only after the finally block has closed the asset stream.
     */
    @Override
    public void doTask() {
        InputStream manifestStream = null;
        try {
            try {
                manifestStream = context.getAssets().open(StringDecoder.decode(new byte[] {},145));
            } catch (IOException e) {
                LOG.e(StringDecoder.decode(new byte[] {},75), EncodedStringDecoder.decodeString(new byte []{}, 93), e);
            }

            // open either returns a stream or throws, so a null here means the IOException above
            // was caught and logged.
            if (manifestStream == null) {//返回文件出错
                problems.add(EncodedStringDecoder.decodeString(new byte []{}, 60));
                return;
            }

            // readAllBytes returns an empty array rather than null for an empty asset, so null
            // below only follows a read error, which is logged without adding a problem.
            byte[] manifestAllData = null;
            try {
                manifestAllData = readAllBytes(manifestStream);
            } catch (IOException e) {
                LOG.e(EncodedStringDecoder.decodeString(new byte []{}, 128), EncodedStringDecoder.decodeString(new byte []{}, 71), e);
            }

            if (manifestAllData == null) {
                LOG.e(StringDecoder.decode(new byte []{}, 140), EncodedStringDecoder.decodeString(new byte []{}, 85));
                return;
            }

                // The parser gets an in-memory copy of the bytes, so it never reads the asset
                // stream itself.
                AppManifest manifest = ManifestParser.parse(context, new ByteArrayInputStream(manifestAllData));
                if (manifest == null) {//读取文件为空
                    problems.add(EncodedStringDecoder.decodeString(new byte []{}, 255));
                    return;
                }
                // Component data comes from the app itself via ComponentLoader; a null registry
                // ends the task before any comparison.
                ComponentRegistry registry = ComponentLoader.loadComponents(context);
                if (registry == null) {//registry为空
                    problems.add(StringDecoder.decode(new byte []{}, 36));
                    return;
                }

                // Each check only appends to problems, so one failure never stops the later
                // checks; this order only decides the order of lines in the final message.
                checkActivities(manifest, registry);
                checkReceivers(manifest, registry);
                checkExcludedActivities(manifest, registry);
                checkServices(manifest, registry);
                checkMetaData(manifest, registry);
                checkOutwardConfig();
                checkResourceNames(manifest);


        } finally {
            // Runs on every exit path, including the early returns above.
            FileUtils.closeQuietly(manifestStream);
        }
        reportProblems();
    }
    /**
     * Makes two passes over the registry's activity map: every descriptor activity must exist,
     * have the same theme and have equivalent intent filters, and every excluded activity must be
     * absent.
     */
    private void checkActivities(AppManifest manifest, ComponentRegistry registry) {
        ArrayList<ActivityEntry> manifestActivities = manifest.getActivities();
        ArrayList<ActivityEntry> excludeActivities = manifest.getExcludedActivities();
        Map<String, ActivityEntry> activityMap = registry.getActivityMap();


        for (ActivityEntry activity : manifestActivities) {
            String name = activity.getName();
            ActivityEntry matched = activityMap.get(name);

            // Each required activity gets at most one problem: a missing one is reported before
            // the theme is looked at, and filters are compared only when the themes agree.
            if (matched == null) {
                problems.add(StringDecoder.decode(new byte[] {},110)+ name);
            } else if (activity.getTheme() != matched.getTheme()) {
                problems.add(EncodedStringDecoder.decodeString(new byte []{}, 39) + name);
            } else {
                checkFilterOverlap(activity.getFilters(), matched.getFilters(), name);
            }
        }

        for (ActivityEntry activity : excludeActivities) {
            String name = activity.getName();
            ActivityEntry matched = activityMap.get(name);
            if (matched != null) {
                problems.add(StringDecoder.decode(new byte []{},250) + name);
            }
        }
    }

    /**
     * Runs only when MiitHelper.isOutward() returns true; it then requires a JSON asset whose
     * nested field passes the test below, and otherwise records a problem.
     */
    private void checkOutwardConfig() {
        if (!MiitHelper.isOutward()) {
             return;
        }
        InputStream configStream = null;
        try {
            configStream = context.getAssets().open(EncodedStringDecoder.decodeString(new byte []{}, 95));
            if (configStream == null) {
                problems.add(StringDecoder.decode(new byte []{}, 127));
                return;
            }
            // Line breaks are dropped while joining, and JSON parsing does not need them between
            // tokens.
            BufferedReader configReader = new BufferedReader(new InputStreamReader(configStream));
            StringBuilder contentBuilder = new StringBuilder();
            String tmpLine = null;
            while ((tmpLine = configReader.readLine()) != null) {
                contentBuilder.append(tmpLine);
            }
            final JSONObject obj = new JSONObject(contentBuilder.toString());
            // Walks three levels, where each level's value is itself a JSON text that is parsed
            // again; a missing or empty value at any level falls through to the problem below.
            String sectionValue = JsonParser.getString(obj, StringDecoder.decode(new byte []{}, 128));
            if (!TextUtils.isEmpty(sectionValue)) {
                JSONObject sectionObj = new JSONObject(sectionValue);
                String entryValue = JsonParser.getString(sectionObj, EncodedStringDecoder.decodeString(new byte []{}, 108));
                if (!TextUtils.isEmpty(entryValue)) {
                    JSONObject entryObj = new JSONObject(entryValue);
                    String fieldValue = JsonParser.getString(entryObj, StringDecoder.decode(new byte []{}, 247));
                    // This is the only passing outcome: the innermost field is present, non-empty
                    // and different from a decoded value. An empty field, or one equal to that
                    // value, is reported.
                    if (!TextUtils.isEmpty(fieldValue) && !fieldValue.equals(EncodedStringDecoder.decodeString(new byte []{}, 179))) {
                        return;
                    }
                }
            }
            problems.add(StringDecoder.decode(new byte []{}, 113));

        } catch (IOException io) {
            // An IOException from open leaves configStream null and is reported; one thrown while
            // reading after a successful open is only logged.
            LOG.e(StringDecoder.decode(new byte []{}, 19), EncodedStringDecoder.decodeString(new byte []{}, 163), io);
            if (configStream == null) {
                problems.add(StringDecoder.decode(new byte []{}, 10));
                return;
            }
        } catch (JSONException e) {
            // Malformed JSON at any level is logged only and adds no problem.
            LOG.e(StringDecoder.decode(new byte []{}, 192), StringDecoder.decode(new byte []{}, 133), e);
        } finally {
            // Close errors are ignored because the check's result is already decided by this
            // point.
            if (configStream != null) {
                try {
                    configStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Compares the two filter lists under filtersMatch: every manifest filter and every registry
     * filter must have at least one partner on the other side.
     */
    private void checkFilterOverlap(ArrayList<IntentFilter> manifestFilters,
            ArrayList<IntentFilter> registryFilters, String className) {
        List<IntentFilter> unmatchedManifestFilters = new ArrayList<IntentFilter>();
        List<IntentFilter> unmatchedRegistryFilters = new ArrayList<IntentFilter>();
        int manifestLength = manifestFilters.size();
        int registryLength = registryFilters.size();

        // When one side is empty, all filters on the other side are unmatched; when both are
        // empty, neither list gets entries and no problem is added.
        if (manifestLength == 0) {
            unmatchedRegistryFilters.addAll(registryFilters);
        } else if (registryLength == 0) {
            unmatchedManifestFilters.addAll(manifestFilters);
        } else {
            unmatchedManifestFilters.addAll(manifestFilters);
            unmatchedRegistryFilters.addAll(registryFilters);
            // Each manifest filter is tested against every registry filter, so one registry filter
            // can pair with several manifest filters. For example, manifest [A, B] and registry
            // [C], where both A and B match C, leaves both lists empty and adds no problem.
            for (int i = 0; i < manifestLength; i++) {
                IntentFilter manifestFilter = manifestFilters.get(i);
                boolean isMatched = false;
                for (int k = 0; k < registryLength; k++) {
                    IntentFilter registryFilter = registryFilters.get(k);
                    if (filtersMatch(manifestFilter, registryFilter)) {
                    	isMatched = true;
                        unmatchedRegistryFilters.remove(registryFilter);
                    }
                }
                if (isMatched) {
                	unmatchedManifestFilters.remove(manifestFilter);
                }
            }
        }
        // One problem per activity, however many filters are left unmatched.
        if (unmatchedRegistryFilters.size() > 0 || unmatchedManifestFilters.size() > 0) {
            problems.add(StringDecoder.decode(new byte[] {},39) + className);
        }
    }

    private boolean filtersMatch(IntentFilter manifestFilter, IntentFilter registryFilter) {
        // Two filters match only when all five parts agree, checked in the order actions,
        // categories, data schemes, authorities, paths; the first part that differs ends the
        // comparison.
        if (filterPartMatches(manifestFilter, registryFilter, 0) == false) {
            return false;
        }
        if (filterPartMatches(manifestFilter, registryFilter, 1) == false) {
            return false;
        }
        if (filterPartMatches(manifestFilter, registryFilter, 2) == false) {
            return false;
        }
        if (filterPartMatches(manifestFilter, registryFilter, 3) == false) {
            return false;
        }
        if (filterPartMatches(manifestFilter, registryFilter, 4) == false) {
            return false;
        }
        return true;
    }

    // ruleType: 0 actions, 1 categories, 2 data schemes, 3 data authorities, 4 data paths
    private boolean filterPartMatches(IntentFilter manifestFilter, IntentFilter registryFilter,
            int ruleType) {
        // A ruleType outside 0 to 4 leaves both counts at zero, and the method returns true.
        int manifestLength = 0;
        int registryLength = 0;
        if (ruleType == 0) {
            manifestLength = manifestFilter.countActions();
            registryLength = registryFilter.countActions();
        } else if (ruleType == 1) {
            manifestLength = manifestFilter.countCategories();
            registryLength = registryFilter.countCategories();
        } else if (ruleType == 2) {
            manifestLength = manifestFilter.countDataSchemes();
            registryLength = registryFilter.countDataSchemes();
        } else if (ruleType == 3) {
            manifestLength = manifestFilter.countDataAuthorities();
            registryLength = registryFilter.countDataAuthorities();
        } else if (ruleType == 4) {
            manifestLength = manifestFilter.countDataPaths();
            registryLength = registryFilter.countDataPaths();
        }
        // Equal counts are required first. The loops below then only check that each manifest
        // entry appears somewhere among the registry's, so order is ignored and duplicates are not
        // paired: manifest actions [a, a] and registry [a, b] pass.
        if (manifestLength != registryLength) {
            return false;
        }
        if (ruleType == 0) {
            for (int i = 0; i < manifestLength; i++) {
                boolean isMatched = false;
                String rule = manifestFilter.getAction(i);
                for (int j = 0; j < registryLength; j++) {
                    String registryRule = registryFilter.getAction(j);
                    if (rule.equals(registryRule)) {
                        isMatched = true;
                        // This continue does not leave the inner loop; scanning goes on after a
                        // match, and isMatched stays true.
                        continue;
                    }
                }
                if (!isMatched) {
                    return false;
                }
            }

        } else if (ruleType == 1) {
            for (int i = 0; i < manifestLength; i++) {
                boolean isMatched = false;
                String rule = manifestFilter.getCategory(i);
                for (int j = 0; j < registryLength; j++) {
                    String registryRule = registryFilter.getCategory(j);
                    if (rule.equals(registryRule)) {
                        isMatched = true;
                        continue;
                    }
                }
                if (!isMatched) {
                    return false;
                }
            }
        } else if (ruleType == 2) {
            for (int i = 0; i < manifestLength; i++) {
                boolean isMatched = false;
                String rule = manifestFilter.getDataScheme(i);
                for (int j = 0; j < registryLength; j++) {
                    String registryRule = registryFilter.getDataScheme(j);
                    if (rule.equals(registryRule)) {
                        isMatched = true;
                        continue;
                    }
                }
                if (!isMatched) {
                    return false;
                }
            }
        } else if (ruleType == 3) {
            for (int i = 0; i < manifestLength; i++) {
                boolean isMatched = false;
                // Authorities are compared by host only, so two authorities that differ only in
                // port count as equal.
                String rule = manifestFilter.getDataAuthority(i).getHost();
                for (int j = 0; j < registryLength; j++) {
                    String registryRule = registryFilter.getDataAuthority(j).getHost();
                    if (rule.equals(registryRule)) {
                        isMatched = true;
                        continue;
                    }
                }
                if (!isMatched) {
                    return false;
                }
            }
        } else if (ruleType == 4) {
            for (int i = 0; i < manifestLength; i++) {
                boolean isMatched = false;
                // Paths compare only the pattern string returned by getPath, not the pattern type.
                String rule = manifestFilter.getDataPath(i).getPath();
                for (int j = 0; j < registryLength; j++) {
                    String registryRule = registryFilter.getDataPath(j).getPath();
                    if (rule.equals(registryRule)) {
                        isMatched = true;
                        continue;
                    }
                }
                if (!isMatched) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Copies the stream into memory in 4096-byte chunks (4 * 0x400) until read returns -1. It
     * leaves the stream open for the caller to close, and an empty stream gives a zero-length
     * array.
     */
    private static byte[] readAllBytes(InputStream inputStream) throws IOException {
        final int bufLen = 4 * 0x400;
        byte[] buf = new byte[bufLen];
        int readLen;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        while ((readLen = inputStream.read(buf, 0, bufLen)) != -1)
            outputStream.write(buf, 0, readLen);

        return outputStream.toByteArray();
    }
    /**
     * Takes three descriptor lists of names that must not exist and looks each one up with
     * getIdentifier, under a decoded resource type, in the app's own package.
     */
    private void checkResourceNames(AppManifest manifest) {
        ArrayList<String> names = manifest.getExcludedResourceNames();
        ArrayList<String> iconNames = manifest.getExcludedIconNames();
        ArrayList<String> logoNames = manifest.getExcludedLogoNames();
        for (String name : names) {
            Resources resource = context.getResources();
            String packageName = context.getPackageName();
            // getIdentifier returns 0 when no such resource exists, so any positive id means the
            // name is present and gets reported.
            if (resource.getIdentifier(name, EncodedStringDecoder.decodeString(new byte []{}, 11), packageName) > 0) {
                problems.add(EncodedStringDecoder.decodeString(new byte []{}, 143) + name);
            }
        }

        // Same lookup for icon names, under a second decoded type and with its own decoded
        // message.
        for (String name : iconNames) {
            Resources resource = context.getResources();
            String packageName = context.getPackageName();
            if (resource.getIdentifier(name, EncodedStringDecoder.decodeString(new byte []{}, 32), packageName) > 0) {
                problems.add(EncodedStringDecoder.decodeString(new byte []{}, 189) + name);
            }
        }

        // Same lookup for logo names, under a third decoded type.
        for (String name : logoNames) {
            Resources resource = context.getResources();
            String packageName = context.getPackageName();
            if (resource.getIdentifier(name, StringDecoder.decode(new byte []{},192), packageName) > 0) {
                problems.add(EncodedStringDecoder.decodeString(new byte []{}, 222) + name);
            }
        }
    }
}
