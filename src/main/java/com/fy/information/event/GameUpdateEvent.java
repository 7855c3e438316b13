package com.fy.information.event;

/**
 * Posted when the server answers that a game needs a newer version (status 1012); MainFragment
 * shows the update dialog from it.
 */
public class GameUpdateEvent extends ResultBase {
    public String content;
    public String versionName;
    public String downloadUrl;

    public GameUpdateEvent(String content, String versionName, String downloadUrl) {
        this.content = content;
        this.versionName = versionName;
        this.downloadUrl = downloadUrl;
    }
}
