/*
 * An event whose success flag is fixed when it is built; msg stays null until setMsg is called.
 */
package com.garrilix.common.event;

/** Posted when the one-key login finishes. */
public class OneKeyLoginEvent {
    private final boolean success;
    private String msg;

    public OneKeyLoginEvent(boolean success) { this.success = success; }
    public boolean isSuccess() { return success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
}
