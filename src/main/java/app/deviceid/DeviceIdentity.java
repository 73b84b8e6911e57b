/*
 * Produces a stable device UUID string and a companion raw id, and keeps both in MMKV key-value
 * storage under decoded keys. A lazily created singleton serves all callers. getUuid reads the
 * stored UUID; if it is empty and the SDK is initialized, it waits more than 1500 ms after the
 * first empty read, then calls resolveId with force set. resolveId keeps a stored valid UUID, else
 * hashes a valid candidate, else falls back to generateId. generateId tries an ordered chain of
 * sources, each only while the UUID is still invalid, and persists the result.
 */
package app.deviceid;

import app.util.MmkvStorage;
import app.util.Base64Codec;
import app.util.Logger;
import app.report2.SdkManager;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.os.Build;
import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.UUID;
import java.util.regex.Pattern;

public class DeviceIdentity {
    /**
     * Set by getInstance on its first call and shared by every caller afterwards.
     */
    public static DeviceIdentity instance;
    /**
     * Companion to uuid, read by getHashedId: a source value plus a decoded suffix, or a decoded
     * constant.
     */
    public String rawId;
    /**
     * Raised by resolveId when it has no candidate and by getUuid before a retry; once nonzero,
     * resolveId proceeds even with an empty candidate.
     */
    public int retryCount;
    public String uuid;
    /**
     * Time of the first empty read in getUuid; 0 means none recorded yet, and the shown code never
     * resets it.
     */
    public long lastAttemptTime = 0;

    public static DeviceIdentity getInstance() {
        if (instance == null) {
            instance = new DeviceIdentity();
        }
        return instance;
    }

    /**
     * Unforced, so with no current activity and an invalid candidate nothing is generated.
     */
    public void initialize(String candidateId) {
        resolveId(candidateId, false);
    }

    // Tries each identifier source in turn until one yields a valid id, then persists it.
    public final void generateId() {
        if (Build.VERSION.SDK_INT < 26) {
            String composite = Utils.yRLguiqC() + Utils.DuFNIMEBKqGj();
            if (!TextUtils.isEmpty(composite)) {
                // rawId uses only the second value, while the UUID hashes both values.
                this.rawId = Utils.DuFNIMEBKqGj() + StringDecoder.decode(new byte[0], 11);
                // nameUUIDFromBytes is deterministic, so the same source bytes give the same UUID
                // on every run; getBytes uses the platform default charset.
                this.uuid = UUID.nameUUIDFromBytes(composite.getBytes()).toString();
            }
            Logger.logDebug(EncodedStringDecoder.decodeString(new byte[0], 12), EncodedStringDecoder.decodeString(new byte[0], 167) + composite);
        }
        // An empty source leaves uuid untouched, so the next step in the chain is tried.
        if (!isValid(this.uuid)) {
            String primarySource = Utils.zrCkMHBSFkxPAzlhDv();
            if (!TextUtils.isEmpty(primarySource)) {
                this.rawId = primarySource + StringDecoder.decode(new byte[0], 239);
                this.uuid = UUID.nameUUIDFromBytes(primarySource.getBytes()).toString();
            }
            Logger.logDebug(EncodedStringDecoder.decodeString(new byte[0], 16), EncodedStringDecoder.decodeString(new byte[0], 82) + primarySource);
        }
        if (!isValid(this.uuid)) {
            String secondarySource = Utils.xZeKywAv();
            if (!TextUtils.isEmpty(secondarySource)) {
                this.rawId = secondarySource + StringDecoder.decode(new byte[0], 43);
                this.uuid = UUID.nameUUIDFromBytes(secondarySource.getBytes()).toString();
            }
            Logger.logDebug(StringDecoder.decode(new byte[0], 151), StringDecoder.decode(new byte[0], 227) + secondarySource);
        }
        if (!isValid(this.uuid)) {
            String checkValue = Utils.iAzipNOSXwsWKq();
            // This step runs only when the lowercased value equals one of two decoded strings.
            if (!TextUtils.isEmpty(checkValue) && (checkValue.toLowerCase().equals(EncodedStringDecoder.decodeString(new byte[0], 55)) || checkValue.toLowerCase().equals(StringDecoder.decode(new byte[0], 216)))) {
                String composite = Utils.PSkpejAG("") + Utils.DuFNIMEBKqGj();
                if (!TextUtils.isEmpty(composite)) {
                    this.rawId = Utils.DuFNIMEBKqGj() + StringDecoder.decode(new byte[0], 51);
                    this.uuid = UUID.nameUUIDFromBytes(composite.getBytes()).toString();
                }
                Logger.logDebug(EncodedStringDecoder.decodeString(new byte[0], 191), StringDecoder.decode(new byte[0], 36) + composite);
            }
        }
        // Runs only on API 26 and above, and skips a prefix equal to a decoded value.
        if (!isValid(this.uuid) && Build.VERSION.SDK_INT >= 26) {
            String prefix = Utils.DxWJQ();
            if (!TextUtils.isEmpty(prefix) && !prefix.equals(StringDecoder.decode(new byte[0], 139))) {
                String combined = Utils.DxWJQ() + Utils.StCCG();
                if (!TextUtils.isEmpty(combined)) {
                    this.rawId = Utils.StCCG() + StringDecoder.decode(new byte[0], 44);
                    this.uuid = UUID.nameUUIDFromBytes(combined.getBytes()).toString();
                }
                Logger.logDebug(StringDecoder.decode(new byte[0], 70), EncodedStringDecoder.decodeString(new byte[0], 73) + combined);
            }
        }
        if (!isValid(this.uuid)) {
            String composite = Utils.KpUeqjOrzVOubIrghffU() + Utils.DuFNIMEBKqGj();
            if (!TextUtils.isEmpty(composite)) {
                this.rawId = Utils.DuFNIMEBKqGj() + EncodedStringDecoder.decodeString(new byte[0], 183);
                this.uuid = UUID.nameUUIDFromBytes(composite.getBytes()).toString();
            }
            Logger.logDebug(StringDecoder.decode(new byte[0], 138), StringDecoder.decode(new byte[0], 60) + composite);
        }
        // The last resort assigns a decoded constant without a validity check.
        if (!isValid(this.uuid)) {
            Logger.logDebug(StringDecoder.decode(new byte[0], 135), EncodedStringDecoder.decodeString(new byte[0], 169));
            this.uuid = EncodedStringDecoder.decodeString(new byte[0], 215);
        }
        // Values equal to a decoded string are kept in memory only and not stored.
        if (!this.uuid.equals(StringDecoder.decode(new byte[0], 217))) {
            MmkvStorage.getMMKV().putString(StringDecoder.decode(new byte[0], 153), this.uuid);
            MmkvStorage.getMMKV().putString(EncodedStringDecoder.decodeString(new byte[0], 218), this.rawId);
        }
    }

    public boolean isValid(String str) {
        // matches() must cover the whole string, so a value is rejected only if the decoded
        // pattern matches all of it.
        return !TextUtils.isEmpty(str) && !Pattern.compile(StringDecoder.decode(new byte[0], 75)).matcher(str).matches();
    }

    public String getHashedId() {
        // Fills rawId from storage, then from a decoded default, so the encoder never receives
        // null.
        if (TextUtils.isEmpty(this.rawId)) {
            this.rawId = MmkvStorage.getMMKV().getString(EncodedStringDecoder.decodeString(new byte[0], 57), "");
            if (TextUtils.isEmpty(this.rawId)) {
                this.rawId = StringDecoder.decode(new byte[0], 213);
            }
        }
        String encode = Base64Codec.encode(this.rawId.getBytes());
        Logger.logDebug(StringDecoder.decode(new byte[0], 243), StringDecoder.decode(new byte[0], 194) + encode);
        return encode;
    }

    // Loads the stored id; otherwise derives one from the given value or falls back to generateId().
    public void resolveId(String candidateId, boolean force) {
        // A stored valid UUID ends the call before any candidate or generation work.
        this.uuid = MmkvStorage.getString(StringDecoder.decode(new byte[0], 49), "");
        if (isValid(this.uuid)) {
            return;
        }
        // On the first call with an empty candidate, retryCount is 0, so the call only increments
        // it. A later call with an empty candidate proceeds.
        if (this.retryCount > 0 || !TextUtils.isEmpty(candidateId)) {
            Logger.logDebug(StringDecoder.decode(new byte[0], 183), EncodedStringDecoder.decodeString(new byte[0], 60) + candidateId);
            if (isValid(candidateId)) {
                this.rawId = EncodedStringDecoder.decodeString(new byte[0], 230);
                this.uuid = UUID.nameUUIDFromBytes(candidateId.getBytes()).toString();
                MmkvStorage.getMMKV().putString(StringDecoder.decode(new byte[0], 125), this.uuid);
                MmkvStorage.getMMKV().putString(StringDecoder.decode(new byte[0], 134), this.rawId);
                return;
            } else if (SdkManager.sharedInstance().getCurrentActivity() == null && !force) {
                return;
            } else {
                generateId();
                return;
            }
        }
        this.retryCount++;
    }

    public String getUuid() {
        // Every call re-reads storage, replacing the in-memory uuid.
        this.uuid = MmkvStorage.getString(StringDecoder.decode(new byte[0], 16), "");
        if (TextUtils.isEmpty(this.uuid) && SdkManager.sharedInstance().isInitialized()) {
            long currentTimeMillis = System.currentTimeMillis();
            // If the first empty read is at t=1000, a read at 2000 (1000 ms) does nothing, and one
            // at 2600 (1600 > 1500) retries. Because lastAttemptTime is never advanced, every
            // later empty read also retries.
            if (this.lastAttemptTime == 0) {
                this.lastAttemptTime = currentTimeMillis;
            } else if (currentTimeMillis - this.lastAttemptTime > 1500) {
                this.retryCount++;
                resolveId(Utils.tJdrIGR(), true);
            }
        }
        return this.uuid;
    }
}
