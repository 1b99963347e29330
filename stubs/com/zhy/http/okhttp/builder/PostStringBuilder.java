// Stand-in for okhttputils (com.zhy.http.okhttp): builds a POST whose body is a string of the given media type.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostStringBuilder {
    private String mUrl;
    private MediaType mMediaType;
    private String mContent;

    public PostStringBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        mMediaType = mediaType;
        return this;
    }

    public PostStringBuilder content(String content) {
        mContent = content;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(mUrl, RequestBody.create(mMediaType, mContent));
    }
}
