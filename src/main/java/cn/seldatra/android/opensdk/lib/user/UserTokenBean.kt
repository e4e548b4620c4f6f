/*
 * Holds a nullable token and its expiry string inside a data wrapper.
 */
package cn.seldatra.android.opensdk.lib.user

class UserTokenBean {

    var data: DataBean? = null

    public class DataBean {

        var expire_at: String? = null
        var token: String? = null
    }
}
