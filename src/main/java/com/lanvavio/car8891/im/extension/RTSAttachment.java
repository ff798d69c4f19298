package com.lanvavio.car8891.im.extension;

/** RTS message body (CustomAttachmentType.RTS); the session list shows it by type only. */
public class RTSAttachment extends DefaultCustomAttachment {
    public RTSAttachment() {
        super(CustomAttachmentType.RTS);
    }
}
