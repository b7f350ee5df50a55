/*
 * Both values are strings kept exactly as received and only read back; this class neither sets nor
 * checks them.
 */
package com.calretor.allways.slns.dealer.model.loginbean;

import com.calretor.allways.slns.dealer.model.Dto;

/**
 * 短信验证码的bean: msg_id pairs a sent code with its check; requestTime comes back from the check and goes with the new password.
 */
public class IdentityCode extends Dto {
    String msg_id;
    String requestTime;

    public String getMsg_id() {
        return msg_id;
    }

    public String getRequestTime() {
        return requestTime;
    }
}
