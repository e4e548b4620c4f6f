package com.obdevex.kids.network.response;

import com.obdevex.kids.entities.TaobaoMessage;

import java.util.List;

/**
 * querychatmsgtaobao 的应答：每条带 terminalid、time 和消息原文 json
 */
public class QueryMessageTaobaoResult extends BasicResult {

    public List<TaobaoMessage> result;
}
