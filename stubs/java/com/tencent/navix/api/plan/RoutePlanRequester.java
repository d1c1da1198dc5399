// Stand-in for the Tencent navigation SDK's RoutePlanRequester: a route search request (mode, start, end).
package com.tencent.navix.api.plan;

import com.tencent.navix.api.model.NavRouteReqParam;
import com.tencent.navix.api.model.NavSearchPoint;

public class RoutePlanRequester {
    public static final Companion Companion = new Companion();

    public final NavRouteReqParam.TravelMode travelMode;
    public final NavSearchPoint start;
    public final NavSearchPoint end;

    private RoutePlanRequester(Builder builder) {
        travelMode = builder.travelMode;
        start = builder.start;
        end = builder.end;
    }

    public static class Companion {
        public Builder newBuilder(NavRouteReqParam.TravelMode travelMode) {
            return new Builder(travelMode);
        }
    }

    public static class Builder {
        private final NavRouteReqParam.TravelMode travelMode;
        private NavSearchPoint start;
        private NavSearchPoint end;

        Builder(NavRouteReqParam.TravelMode travelMode) {
            this.travelMode = travelMode;
        }

        public Builder start(NavSearchPoint start) {
            this.start = start;
            return this;
        }

        public Builder end(NavSearchPoint end) {
            this.end = end;
            return this;
        }

        public RoutePlanRequester build() {
            return new RoutePlanRequester(this);
        }
    }
}
