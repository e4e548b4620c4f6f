package com.obdevex.kids.network.response;

import com.obdevex.kids.entities.AuthPass;
import com.obdevex.kids.entities.AuthPhone;
import com.obdevex.kids.entities.KickUser;
import com.obdevex.kids.entities.OwnerChange;

import java.util.List;

/**
 * userread 的应答：一个终端下发给用户的通知，四个列表都要有（可为空）
 */
public class UserReadResult extends BasicResult {

    public Result result;

    public static class Result {
        public String terminalid;
        public List<AuthPass> authpass;
        public List<AuthPhone> authphone;
        public List<OwnerChange> ownerchange;
        public List<KickUser> kickuser;
    }
}
