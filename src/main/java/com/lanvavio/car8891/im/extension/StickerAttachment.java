package com.lanvavio.car8891.im.extension;

/** Sticker message body (CustomAttachmentType.Sticker); the session list shows it by type only. */
public class StickerAttachment extends DefaultCustomAttachment {
    public StickerAttachment() {
        super(CustomAttachmentType.Sticker);
    }
}
