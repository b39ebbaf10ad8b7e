// Stand-in for the JPush Android SDK's JPushInterface: the push service is not rebuilt here.
// It only keeps the alias and tags the app hands over and answers success (0) to the callback.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static String alias;
    public static Set<String> tags;

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags;
        if (callback != null) {
            // Called at once and always with 0, unlike JPush, which calls back later and may pass
            // an error code.
            callback.gotResult(0, alias, tags);
        }
    }
}
