package com.lantevan.bug.bugcloudandroid.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantevan.bug.bugcloudandroid.data.entity.Token;
import com.lantevan.bug.bugcloudandroid.data.remote.base.ApiException;
import com.lantevan.bug.bugcloudandroid.data.remote.base.HttpResultFunc;
import com.lantevan.bug.bugcloudandroid.data.remote.dataStructure.HttpResponse;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class RemoteRulesTest {

    @Test
    public void httpResultFunc_passesDataOnSuccess_throwsApiExceptionOnErrorStatus() {
        Gson gson = new Gson();
        HttpResponse<Token> ok = gson.fromJson("{\"status\":200,\"message\":\"ok\",\"data\":{\"uptoken\":\"t\"}}",
                new TypeToken<HttpResponse<Token>>() { }.getType());
        assertEquals("t", new HttpResultFunc<Token>().call(ok).getUptoken());

        HttpResponse<Token> bad = gson.fromJson("{\"status\":401,\"message\":\"wrong password\",\"data\":null}",
                new TypeToken<HttpResponse<Token>>() { }.getType());
        try {
            new HttpResultFunc<Token>().call(bad);
            fail();
        } catch (ApiException e) {
            assertEquals(401, e.getCode());
            assertEquals("wrong password", e.getInfo());
        }
    }
}
