// Stand-in for the JPush Android SDK's TagAliasCallback: the push service is not rebuilt here.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
