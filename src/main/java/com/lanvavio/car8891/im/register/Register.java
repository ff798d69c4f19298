package com.lanvavio.car8891.im.register;

/** Chat registration hand-off: the screen that asked for a chat sends its message once the visitor goes on. */
public class Register {
    public interface SendMsg {
        void sendMsg();
    }
}
