/*
 * Builds one Retrofit on first use: an OkHttp client with fixed timeouts and a token-rewriting
 * interceptor, and a base URL read once when the client is built. getBaseUrl is also read by
 * UrlBuilder on every call, so a base_url preference changed after the first getInstance reaches
 * web page addresses but not the API, whose Retrofit keeps the URL it started with. The
 * interceptor reads BaseRequest.accessToken each time a request is sent, which lets
 * ResultTransformers.retryOnTokenError resend a request with the refreshed token.
 */
package com.dorrevik.network;

import android.content.Context;
import android.text.TextUtils;

import com.dorrevik.MyApplication;
import com.dorrevik.R;
import com.dorrevik.api.BaseRequest;
import com.dorrevik.util.PreferenceUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance every service is created from: Gson replies, rx.Observable results.
 * The base URL is the string resource base_url, unless the preferences hold another under
 * "base_url"; it must end with "/".
 */
public class ApiClient {
    private static final String KEY_BASE_URL = "base_url";
    private static final String FIELD_ACCESS_TOKEN = "access_token";

    /**
     * Set by the first getInstance call and never reset, so every service shares one client and
     * one base URL.
     */
    private static ApiClient instance;

    private Retrofit retrofit;

    private ApiClient() {
        // 15 s to connect and 20 s each to read and write; a request that stalls longer fails into
        // the subscriber's onError.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new CurrentTokenInterceptor())
                .build();
        // The base URL is resolved here through the application context; Retrofit refuses a base
        // URL whose path does not end in "/".
        retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl(MyApplication.getInstance()))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * synchronized so two threads calling first at once still build only one client.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public <S> S createService(Class<S> service) {
        return retrofit.create(service);
    }

    /**
     * The language code the server takes: stored language 1 is "zh-cn"; 2 with other_language 3
     * is "sv-se"; anything else is "en-us".
     */
    public static String getLanguageCode() {
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        // Example: language 2 with other_language 3 gives "sv-se", while language 2 with any other
        // other_language falls through to "en-us".
        int language = preferenceUtil.getInt("language");
        if (language == 1) {
            return "zh-cn";
        } else if (language == 2 && preferenceUtil.getInt("other_language") == 3) {
            return "sv-se";
        }
        return "en-us";
    }

    public static String getBaseUrl(Context context) {
        // A non-empty stored value wins; an empty or missing one falls back to the resource. No
        // "/" is added.
        String baseUrl = PreferenceUtil.getInstance().getString(KEY_BASE_URL);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = context.getString(R.string.base_url);
        }
        return baseUrl;
    }

    /**
     * Retrofit fixes a request's fields when the service method is called, so a request resent by
     * ResultTransformers.retryOnTokenError would carry the token that was just refused. This puts
     * the current token (BaseRequest.accessToken) in place of any other access_token sent in a
     * form or at the top of a JSON body.
     */
    private static class CurrentTokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = BaseRequest.accessToken;
            RequestBody body = request.body();
            // With no current token, or no body (as in a GET), there is nothing to rewrite and the
            // request goes out as it is.
            if (TextUtils.isEmpty(token) || body == null) {
                return chain.proceed(request);
            }
            RequestBody newBody = null;
            if (body instanceof FormBody) {
                newBody = replaceFormToken((FormBody) body, token);
            } else if (body.contentType() != null && "json".equals(body.contentType().subtype())) {
                newBody = replaceJsonToken(body, token);
            }
            if (newBody == null) {
                return chain.proceed(request);
            }
            // Rebuilding keeps the method, URL and headers and swaps only the body.
            return chain.proceed(request.newBuilder().method(request.method(), newBody).build());
        }

        private RequestBody replaceFormToken(FormBody body, String token) {
            boolean replaced = false;
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < body.size(); i++) {
                // Only a non-empty access_token that differs from the current token is replaced:
                // access_token=old becomes access_token=new, while an empty value or the current
                // token is copied as it stands.
                if (FIELD_ACCESS_TOKEN.equals(body.name(i)) && !TextUtils.isEmpty(body.value(i))
                        && !token.equals(body.value(i))) {
                    builder.add(body.name(i), token);
                    replaced = true;
                } else {
                    // Other pairs are copied already encoded, so they are not encoded a second
                    // time.
                    builder.addEncoded(body.encodedName(i), body.encodedValue(i));
                }
            }
            // null tells intercept to send the original request when no field changed.
            return replaced ? builder.build() : null;
        }

        private RequestBody replaceJsonToken(RequestBody body, String token) throws IOException {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            JsonElement json = JsonParser.parseString(buffer.readUtf8());
            // Arrays and plain values at the top level have no field to rewrite.
            if (!json.isJsonObject()) {
                return null;
            }
            JsonObject object = json.getAsJsonObject();
            JsonElement sent = object.get(FIELD_ACCESS_TOKEN);
            if (sent == null || !sent.isJsonPrimitive() || TextUtils.isEmpty(sent.getAsString())
                    || token.equals(sent.getAsString())) {
                return null;
            }
            object.addProperty(FIELD_ACCESS_TOKEN, token);
            MediaType contentType = body.contentType();
            // The rewritten JSON keeps the original content type.
            return RequestBody.create(contentType, object.toString());
        }
    }
}
