package com.obdevex.kids.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base64UtilsTest {

    @Test
    public void textBodiesRoundTripAndUnencodedBodiesPassThrough() {
        String body = "1@eiot@你好";
        assertEquals(body, Base64Utils.setDecrypt(Base64Utils.setEncryption(body)));
        // 表情消息（type 5）发送时不编码，收到后仍要能按 "2" 分出类型
        assertEquals("2@eiot@smile", Base64Utils.setDecrypt("2@eiot@smile"));
    }
}
