/** Stand-in for the Facebook Sharer: the result type of a share. */
package com.facebook.share;

public interface Sharer {

    /**
     * No getPostId here, unlike the SDK.
     */
    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        @Override
        public String toString() {
            return "Sharer.Result{postId=" + postId + "}";
        }
    }
}
