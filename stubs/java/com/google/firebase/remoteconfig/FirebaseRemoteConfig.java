// Stand-in for Firebase Remote Config: no Firebase here, so every task succeeds at once and a key's
// value is the system property "remoteconfig.<key>" ("" when unset, as for a key with no value).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        // Always true, as if new values had just been activated.
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        return System.getProperty("remoteconfig." + key, "");
    }
}
