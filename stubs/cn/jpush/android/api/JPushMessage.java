/* Stand-in for JPush's JPushMessage (cn.jpush.android.api): the result of a tag/alias/mobile-number
 * operation that JPushMessageReceiver hands to the app. Built by whoever delivers it (tests). */
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {
    private int errorCode;
    private int sequence;
    private String alias;
    private Set<String> tags;

    public JPushMessage(int errorCode, int sequence, String alias, Set<String> tags) {
        this.errorCode = errorCode;
        this.sequence = sequence;
        this.alias = alias;
        this.tags = tags;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }
}
