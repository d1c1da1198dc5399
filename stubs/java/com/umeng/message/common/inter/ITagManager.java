// Stand-in for the Umeng push SDK's ITagManager: the answer of a tag call.
package com.umeng.message.common.inter;

public interface ITagManager {
    String SUCCESS = "ok";

    class Result {
        public final String status;
        /** How many more tags the device may take. */
        public final int remain;

        public Result(String status, int remain) {
            this.status = status;
            this.remain = remain;
        }

        @Override
        public String toString() {
            return "Result{status='" + status + "', remain=" + remain + "}";
        }
    }
}
