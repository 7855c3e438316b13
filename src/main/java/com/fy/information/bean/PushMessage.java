/*
 * Public-field holder for a push message: id, title, content, an int type and nested extras whose
 * data stays a raw string.
 */
package com.fy.information.bean;

public class PushMessage {

    public int rom_type;
    public long msg_id;
    public PushExtras n_extras;
    public String n_title;
    public String n_content;

    public static class PushExtras {

        public String messageType;
        public String notificationType;
        public String data;
        public String messageGroup;
    }
}
