/* Stand-in for JPush's NotificationMessage (cn.jpush.android.api): a notification that reached the
 * notification bar, as JPushMessageReceiver.onNotifyMessageArrived receives it. */
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    /** The extras JSON ({notificationType, data}). */
    public String notificationExtras;

    public NotificationMessage(String msgId, String notificationTitle, String notificationContent,
                               String notificationExtras) {
        this.msgId = msgId;
        this.notificationTitle = notificationTitle;
        this.notificationContent = notificationContent;
        this.notificationExtras = notificationExtras;
    }
}
