// Stand-in for the Tencent search SDK's BaseObject: common part of every search answer.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
