/*
 * Built empty and filled through setters. result starts false, and msg, withdrawResult and
 * position start null until set.
 */
package com.garrilix.common.event;

import com.garrilix.common.bean.walk.WithdrawResult;

/** Posted when a withdrawal finishes (result, msg, withdrawResult) or a reward video unlocks one (position). */
public class WithdrawEvent {
    private boolean result;
    private String msg;
    private WithdrawResult withdrawResult;
    /**
     * A boxed Integer, so an unset position reads as null rather than 0.
     */
    private Integer position;

    public boolean getResult() { return result; }
    public void setResult(boolean result) { this.result = result; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public WithdrawResult getWithdrawResult() { return withdrawResult; }
    public void setWithdrawResult(WithdrawResult withdrawResult) { this.withdrawResult = withdrawResult; }
    public Integer getPosition() { return position; }
    public void setPosition(Integer position) { this.position = position; }
}
