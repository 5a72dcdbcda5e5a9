/*
 * Callback that receives a request's result as a plain Object, which implementers cast.
 */
package com.miterel.SpokenEnglish.http;

public interface ResponseListener {
    void onResponse(Object obj);
}
