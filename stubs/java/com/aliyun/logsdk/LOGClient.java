/*
 * Stand-in for com.aliyun.logsdk.LOGClient (Aliyun's log service SDK; no registry serves it).
 * PostLog sends the group as JSON to http(s)://endPoint/logstores/NAME through the app's own
 * HTTP stack (RetrofitBuilder), so a host's interceptor can point it at a local server. A post the
 * server refuses (an HTTP error, or a non-zero "code" in its reply) throws LogException.
 */
package com.aliyun.logsdk;

import com.google.gson.JsonParser;
import com.selnevo.support.framework.http.RetrofitBuilder;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LOGClient {
    private final String endPoint;
    private final String project;

    /**
     * The keys are ignored and posts go unsigned, while the real client signs each post with them.
     */
    public LOGClient(String endPoint, String accessKeyId, String accessKeySecret, String project) {
        this.endPoint = "https://" + endPoint + "/";
        this.project = project;
    }

    public void PostLog(LogGroup logGroup, String logStoreName) throws LogException {
        Call.Factory client = RetrofitBuilder.getInstance().builder(false).baseUrl(endPoint).build().callFactory();
        Request request = new Request.Builder().url(endPoint + "logstores/" + logStoreName + "?project=" + project)
                .post(RequestBody.create(MediaType.parse("application/json"), logGroup.toJson())).build();
        try (Response response = client.newCall(request).execute()) {
            String reply = response.body().string();
            if (!response.isSuccessful() || new JsonParser().parse(reply).getAsJsonObject().get("code").getAsInt() != 0) {
                throw new LogException("PostLog failed: " + response.code() + " " + reply);
            }
        } catch (java.io.IOException e) {
            throw new LogException(e.getMessage());
        }
    }
}
