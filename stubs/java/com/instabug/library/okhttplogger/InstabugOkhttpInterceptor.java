/*
 * Stand-in for Instabug's InstabugOkhttpInterceptor (module instabug-with-okhttp-interceptor, not
 * served), used by core/data/network/NetworkBuilder. It hands each request on to the served
 * InstabugAPMOkhttpInterceptor, which records the network call for Instabug.
 */
package com.instabug.library.okhttplogger;

import com.instabug.library.apmokhttplogger.InstabugAPMOkhttpInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class InstabugOkhttpInterceptor implements Interceptor {

    private final Interceptor delegate = new InstabugAPMOkhttpInterceptor();

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
