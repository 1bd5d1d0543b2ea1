/*
 * Minimal c_2 subclass that AdapterHttpStack uses to carry only a method and URL: it has no
 * listener, both a(...) hooks do nothing or return null, and compareTo treats every instance as
 * equal.
 */
package com.bytedance.sdk.openadsdk.http.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b.e.a.a.d.c_2;
import b.e.a.a.d.m;
import b.e.a.a.d.p;

public class StubRequest extends c_2 {
    public StubRequest(int method, String url) {
        this(method, url, null);
    }

    public StubRequest(int method, String url, @Nullable p.a_2 listener) {
        super(method, url, listener);
    }

    @Override
    protected p a(m networkResponse) {
        return null;
    }

    @Override
    protected void a(p response) {

    }

    @Override
    public int compareTo(@NonNull Object o) {
        return 0;
    }
}
