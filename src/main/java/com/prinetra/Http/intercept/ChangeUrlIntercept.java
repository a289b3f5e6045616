package com.prinetra.Http.intercept;

import com.prinetra.net.Api;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each request to the current Api.HEAD. The Retrofit client keeps the base address it was
 * built with, while AddressChangeUtils switches Api.HEAD after failures.
 */
public class ChangeUrlIntercept implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl head = HttpUrl.parse(Api.HEAD);
        if (head == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(head.scheme())
                .host(head.host())
                .port(head.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
