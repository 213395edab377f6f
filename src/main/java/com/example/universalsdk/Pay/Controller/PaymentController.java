/*
 * Asks the SDK server about an order with a plain GET and maps the JSON answer into a BaseMapper.
 * Network and parse errors become status 0, so callers always get a result rather than an
 * exception. serverUrl is a mutable static that PaymentTest and Start point at a local server.
 */
package com.example.universalsdk.Pay.Controller;

import com.example.universalsdk.Mapper.BaseMapper;
import com.example.universalsdk.Utils.BuildParameters;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Scanner;

public class PaymentController {

    /**
     * The SDK server's address.
     */
    public static String serverUrl = "https://sdk.payment.example/sdk/";

    /**
     * Asks the SDK server about the order. Never null: on an error the status is 0 and return_msg
     * is the error's text.
     */
    public BaseMapper sendQueryOrder(String core_order_id) {
        BaseMapper baseMapper = new BaseMapper();
        HashMap<String, String> kv = new HashMap<>();
        kv.put("core_order_id", core_order_id);
        // For order c1 the address ends QueryOrder?transdata=%7B%22core_order_id%22%3A%22c1%22%7D.
        // try-with-resources closes the stream on every path.
        try (InputStream inputStream = new URL(serverUrl + "QueryOrder?transdata=" + BuildParameters.getInstance().startBuild(kv)).openStream()) {
            // The \A delimiter makes next() return the whole body as a single token.
            JSONObject answer = new JSONObject(new Scanner(inputStream, "UTF-8").useDelimiter("\\A").next());
            baseMapper.setStatus(answer.getInt("status"));
            baseMapper.setReturn_msg(answer.getString("return_msg"));
        } catch (IOException | JSONException e) {
            baseMapper.setStatus(0);
            baseMapper.setReturn_msg(e.toString());
        }
        return baseMapper;
    }
}
