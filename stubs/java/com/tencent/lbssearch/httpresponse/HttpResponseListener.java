// Stand-in for the Tencent search SDK's newer response listener (same calls as the older one).
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> extends com.tencent.lbssearch.HttpResponseListener<T> {
}
