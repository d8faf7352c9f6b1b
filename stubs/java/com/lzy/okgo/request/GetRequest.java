// Stand-in for OkGo's GetRequest: a small replacement written from the app's calls.
package com.lzy.okgo.request;

/** A GET of one url; OkDownload runs it. */
public class GetRequest<T> {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
