// Stand-in for Kalle's Params: the callers only ever build an empty set.
package com.yanzhenjie.kalle;

public class Params {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Params build() {
            return new Params();
        }
    }
}
