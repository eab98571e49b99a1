/*
 * Makes one blocking GET, taking the address from the token.url system property when it is set,
 * and parses the response body as JSON.
 */
package app.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 获取语音服务 token：GET 设置 token.url 指向的地址；失败时返回空 JSONObject（无 "token"）。
 */
public class TokenClient {
    public static JSONObject requestToken() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("token.url", "http://localhost:8089/token")).openConnection();
            // Connecting and reading each give up after 3 s, so an unreachable server delays the
            // caller by a few seconds at most.
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            try (InputStream in = conn.getInputStream()) {
                JSONObject json = JSON.parseObject(in, JSONObject.class);
                // A body that parses to null also becomes an empty object, so callers never
                // receive null.
                return json != null ? json : new JSONObject();
            }
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
