/*
 * Supplies an EiotKey by loading it from a file named KEY under the given directory, or, when none
 * is stored or the stored one has timed out, by fetching a fresh one from a key server over a new
 * BinarySocketEngine and writing it back to that file. The server exchange sends a freshly made
 * RSA public key and gets the secret key back encrypted, which is then decrypted with the matching
 * private key.
 */
package com.obdevex.kids.network.codec;

import android.util.Base64;

import com.obdevex.kids.network.socket.BinarySocketEngine;
import com.obdevex.kids.network.socket.SocketEngine;

import java.io.File;
import java.security.KeyPair;

import org.json.JSONObject;

/**
 * 秘钥生成器
 * 1.本地有秘钥而且没超时, 则直接返回本地秘钥
 * 2.向服务器申请并保存和返回秘钥
 */
public class KeyGenerator {
    private BinarySocketEngine binarySocketEngine;
    private String keyPath;

    public KeyGenerator(BinarySocketEngine binarySocketEngine, String keyPath) {
        this.binarySocketEngine = binarySocketEngine;
        // The path names a file, not a directory: "/KEY" is appended, so a keyPath of "/data/x"
        // reads and writes "/data/x/KEY".
        this.keyPath = keyPath + "/KEY";
    }

    public EiotKey generateKey() throws Exception {
        // 向本地索要秘钥
        EiotKey eiotKey = EiotKey.deSerializeFromFile(new File(keyPath));
        // A missing or expired local key triggers the server round trip, and the new key is saved
        // before it is returned so later calls can reuse it until it times out; any exception from
        // the exchange or the save reaches the caller.
        if (eiotKey == null || eiotKey.isTimeout()) {
            // 向服务器申请并保存和返回秘钥
            eiotKey = keyFromServer();
            eiotKey.serializeToFile(new File(keyPath));
        }
        return eiotKey;
    }

    private EiotKey keyFromServer() throws Exception {
        BinarySocketEngine bse = new BinarySocketEngine("keyserver.example", 11645);
        bse.connect();

        // A new key pair is made for each request, and its private half is needed below to decrypt
        // the reply.
        KeyPair keyPair = RSACoder.initKey();
        String publicKey = Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.DEFAULT);
        final String getKeyMsg = "{\"cmd\":\"getkey\",\"pubkey\":\"" + Util.string2Json(publicKey) + "\",\"os\":\"android\"}";

        byte[] getKeyByte = getKeyMsg.getBytes(SocketEngine.UTF_8);
        bse.write(getKeyByte);
        byte[] result = bse.read();
        // The reply must be JSON with a result object holding appid, secretkey (Base64 text) and
        // expires; with org.json a missing field throws a JSONException.
        JSONObject object = new JSONObject(new String(result));
        JSONObject data = object.getJSONObject("result");
        String appid = data.getString("appid");
        String secretkeySend = data.getString("secretkey");
        long expires = data.getLong("expires");
        byte[] decodeSecretKey = Base64.decode(secretkeySend, Base64.DEFAULT);
        byte[] serverKey = RSACoder.decryptByPrivateKey(decodeSecretKey, keyPair.getPrivate().getEncoded());
        // filePath is the same KEY file that generateKey writes to.
        return new EiotKey().setAppid(appid)
                .setExpires(expires).setSecretKey(serverKey)
                .setFilePath(keyPath);
    }
}
